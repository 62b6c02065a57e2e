package app.bridge;

import app.Engine;

import files.FileResolver;

import files.FileHandle;

/**
 * Resolves paths through the application's file service.
 */
public class LookupAdapter implements FileResolver {

    @Override
    public FileHandle resolve(String path) {
        // The result from the shared file service is returned unchanged.
        return Engine.files.internal(path);
    }
}
