/* Stand-in for the game engine: access to a folder. */
package access;

public class DirectoryAccess {
}
