/* Stand-in for the game engine: a colour parsed from "RRGGBB", with red, green, blue and alpha in
 * r, g, b and a, each from 0 to 1. */
package graphics;

public final class HexColor {
    public final float r;
    public final float g;
    public final float b;
    public final float a;

    private HexColor(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public static HexColor fromHex(String hex) {
        // Takes six hex digits only; a leading # throws and an eight-digit RRGGBBAA string throws
        // or misreads, though the engine's colour parser accepts both.
        int rgb = Integer.parseInt(hex, 16);
        return new HexColor(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f, 1f);
    }
}
