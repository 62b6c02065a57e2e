package app;

import files.FileHandle;

/**
 * Resolves names to FileHandles and exposes the external and local storage paths.
 */
public interface Files {

    /** Type of file */
    public enum FileType {
        Classpath, Internal, External, Absolute, Local
    }


    /** Returns an internal handle for the given path */
    FileHandle internal( String path );

    /** Path of external storage */
    String getExternalPath();
    /** Path of local storage */
    String getLocalPath();


    /**
     * Returns a {@link FileHandle} for the given path and {@link FileType}.
     *
     */
    FileHandle get( String fileName, FileType type );

}
