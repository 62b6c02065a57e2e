package app.bridge;

import app.AppServices;

import files.FileResolver;

import io.FileRef;

/**
 * Resolves paths through the application's file service.
 */
public class LookupAdapter implements FileResolver {

    @Override
    public FileRef resolve(String path) {
        // The result from the shared file service is returned unchanged.
        return AppServices.files.get(path);
    }
}
