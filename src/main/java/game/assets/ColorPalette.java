/*
 * Shared game constants: eight fixed colors parsed from hex strings when the class loads, plus
 * four mutable static floats that ShipController reads for its wrap span, edge margin and reset
 * position.
 */
package game.assets;

import graphics.HexColor;

public abstract class ColorPalette {
    public static final HexColor inkColor = HexColor.fromHex("030A0F");
    public static final HexColor inkShadow = HexColor.fromHex("030A0F");
    public static final HexColor sunYellow = HexColor.fromHex("F7CA18");
    public static final HexColor coral = HexColor.fromHex("FF6347");
    public static final HexColor paleBlue = HexColor.fromHex("E1F2F7");
    public static final HexColor darkGold = HexColor.fromHex("B8860B");
    public static final HexColor crimson = HexColor.fromHex("C0392B");
    public static final HexColor steelBlue = HexColor.fromHex("6FA8BC");
    /**
     * ShipController multiplies this by its speed to get the horizontal wrap span, so a change
     * here moves where wrapping and probe confinement happen.
     */
    public static float moveStep;
    public static float scrollSpeed;
    public static float edgeMargin;
    public static float lerpRate;
}
