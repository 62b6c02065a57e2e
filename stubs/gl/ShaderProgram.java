/* Stand-in for the game engine (plain: nothing is compiled): a shader program. */
package gl;

public class ShaderProgram {
    public static boolean pedantic = true;

    /**
     * Compiles nothing, so no source ever fails, unlike the engine's shader program.
     */
    public ShaderProgram(String vertexShader, String fragmentShader) {
    }

    public void dispose() {
    }
}
