/*
 * Turns a text asset into a list of layout strings, one for each kept line, in file order.
 */
package level;

import app.Engine;

import game.util.SpriteList;

/**
 * Reads a layout file from the app's assets: one layout per line, in LevelParser's format. Line
 * ends (also "\r\n") and surrounding blanks are dropped, and so are empty lines and lines that
 * start with '#'.
 */
public class LevelLoader {

    public SpriteList<String> readLayouts(String path) {
        SpriteList<String> layouts = new SpriteList<>();
        for (String line : Engine.files.internal(path).readString().split("\n")) {
            // Trimming also removes the "\r" of "\r\n" endings, and it runs before the '#' test,
            // so indented comment lines are dropped too.
            String layout = line.trim();
            if (!layout.isEmpty() && !layout.startsWith("#")) {
                layouts.add(layout);
            }
        }
        return layouts;
    }
}
