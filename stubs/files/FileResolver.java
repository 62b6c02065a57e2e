/* Stand-in for the game engine: resolves a path to a file. */
package files;

public interface FileResolver {
    FileHandle resolve(String path);
}
