/* Stand-in for the game engine: access to a file. */
package access;

public class FileAccess {
}
