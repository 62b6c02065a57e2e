/* Stand-in for the game engine's base OpenGL binding. */
package gl;

public class GlBase {
}
