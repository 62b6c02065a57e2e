/*
 * Layouts are loaded through LevelLoader on the first call of either getter. The list is then kept
 * in the field and served for the rest of the provider's life.
 */
package app.collision;

import game.util.SpriteList;

import level.LevelLoader;

/**
 * The level layouts, in LevelParser's format "x y type/x y type/...m&lt;screens&gt;". They are
 * read from one asset file on first use: its first layout is the survival layout, the next ones
 * are levels 1 to LEVEL_COUNT in order.
 */
public class TableProvider {
    public static final String LEVEL_FILE = "levels/levels.txt";
    public static final int LEVEL_COUNT = 110;

    private SpriteList<String> layouts;

    private SpriteList<String> getLayouts() {
        if (layouts == null) {
            layouts = new LevelLoader().readLayouts(LEVEL_FILE);
        }
        return layouts;
    }

    /**
     * The survival layout: wave carriers (701, 702) and decorations (703 and up).
     */
    public String getDefaultData() {
        return getLayouts().get(0);
    }

    /**
     * The layout of the given level; levels below 1 give level 1 and levels past the last give the
     * last one.
     */
    public String getEntry(int level) {
        // count is the index of the last level, since index 0 holds the survival layout.
        int count = getLayouts().size - 1;
        // E.g. with 111 layouts count is 110, so level 0 reads index 1 and level 200 reads index
        // 110.
        int index = Math.max(1, Math.min(level, count));
        return getLayouts().get(index);
    }
}
