/*
 * Turns a file name and a FileType into a FileHandle. Internal and Classpath names are read
 * through the AssetManager, while Local and External names get the app's storage folder prefixed.
 * Both folder paths are taken once in the constructor and end with a slash, so a name joins on
 * directly, e.g. "save.dat" becomes the files folder path followed by save.dat.
 */
package app.android;

import android.content.Context;
import android.content.res.AssetManager;

import app.Files;

import files.FileHandle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files of the app: internal ones are its assets, local and external ones its storage folders.
 */
public class AndroidFiles implements Files {

    private final AssetManager assets;
    private final String localPath;
    private final String externalPath;

    public AndroidFiles(Context context) {
        assets = context.getAssets();
        localPath = context.getFilesDir().getAbsolutePath() + "/";
        File external = context.getExternalFilesDir(null);
        // getExternalFilesDir can return null when shared storage is unavailable, and
        // getExternalPath then returns null.
        externalPath = external == null ? null : external.getAbsolutePath() + "/";
    }

    @Override
    public FileHandle internal(String path) {
        return get(path, FileType.Internal);
    }

    @Override
    public String getExternalPath() {
        return externalPath;
    }

    @Override
    public String getLocalPath() {
        return localPath;
    }

    @Override
    public FileHandle get(String fileName, FileType type) {
        switch (type) {
            case Internal:
            case Classpath:
                return new FileHandle(fileName, type) {
                    @Override
                    public InputStream read() throws IOException {
                        // Opens the name relative to the APK's assets root through the
                        // AssetManager; Internal and Classpath both end up here.
                        return assets.open(path);
                    }
                };
            case Local:
                return new FileHandle(localPath + fileName, type);
            case External:
                return new FileHandle(externalPath + fileName, type);
            default:
                return new FileHandle(fileName, type);
        }
    }
}
