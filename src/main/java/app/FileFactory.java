/*
 * Turns a file handle into a file or directory access object.
 */
package app;

import access.DirectoryAccess;
import access.FileAccess;
import files.FileHandle;

public interface FileFactory {

    FileAccess getFile( FileHandle handle );

    DirectoryAccess getDirectory( FileHandle handle );

}
