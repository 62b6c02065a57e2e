/* Stand-in for the game engine: a colour parsed from "RRGGBB", with red, green, blue and alpha in
 * a, b, c and d, each from 0 to 1. */
package graphics;

public final class HexColor {
    public final float a;
    public final float b;
    public final float c;
    public final float d;

    private HexColor(float a, float b, float c, float d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public static HexColor fromHex(String hex) {
        int rgb = Integer.parseInt(hex, 16);
        return new HexColor(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f, 1f);
    }
}
