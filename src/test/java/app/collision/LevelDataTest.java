/*
 * Checks how LevelParser splits a level layout into bands of LevelItems by type, and that every
 * shipped level and the survival layout parse. parse() wraps a layout string in a TableProvider
 * that returns it as default data, in survival mode. types() flattens a band into its
 * space-separated type numbers, so a band's contents and order can be compared as one string.
 */
package app.collision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.Engine;
import app.android.AndroidFiles;
import app.game.MainGame;

import game.util.SpriteList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelDataTest {

    /** The layout as the survival layout of a level table. */
    private static LevelParser parse(String layout) {
        // Passing true makes the parser take the survival layout, so the default data given here
        // is what gets parsed.
        return new LevelParser(new TableProvider() {
            @Override
            public String getDefaultData() {
                return layout;
            }
        }, true);
    }

    private static String types(SpriteList<?> items) {
        StringBuilder types = new StringBuilder();
        for (Object item : items) {
            // Each type is followed by a space, so "401 " means exactly one item of type 401.
            types.append(((LevelItem) item).getType()).append(' ');
        }
        return types.toString();
    }

    @Test
    public void aLayoutSortsItsEntriesIntoBandsByTypeAndDropsTypesUpTo300() {
        // Entries are "x y type", split by '/', with the level number after the final 'm'. Type
        // 300 is dropped; 301 and 400 go low, 401 and 500 mid, 501 and 700 high, and 701 top. Each
        // band is open below and closed above.
        LevelParser parser = parse("0 0 300/1 2 301/0 0 400/0 0 401/0 0 500/0 0 501/0 0 700/0 0 701m5");
        assertEquals("301 400 ", types(parser.getLowEntities()));
        assertEquals("401 500 ", types(parser.getMidEntities()));
        assertEquals("501 700 ", types(parser.getHighEntities()));
        assertEquals("701 ", types(parser.getTopEntities()));
        assertEquals(5, parser.getLevelNumber());
        LevelItem first = (LevelItem) parser.getLowEntities().get(0);
        assertEquals(1, first.getX(), 0);
        assertEquals(2, first.getY(), 0);
    }

    @Test
    public void aLayoutWithoutMOrWithoutEntriesFails() {
        // A layout needs both an 'm' and at least one entry before it; without either, splitting
        // leaves an array too short and indexing it throws.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> parse("1 2 302"));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> parse("m5"));
    }

    @Test
    public void everyLevelAndTheSurvivalLayoutParse() {
        // TableProvider reads its tables through Engine.files, so this must be set to the
        // Robolectric application's files before it is built.
        Engine.files = new AndroidFiles(RuntimeEnvironment.getApplication());
        TableProvider tables = new TableProvider();
        for (int level = 1; level <= TableProvider.LEVEL_COUNT; level++) {
            // The non-survival parser picks its layout from MainGame.lastLevel, so this has to be
            // set before each parser is built.
            MainGame.lastLevel = level;
            LevelParser parser = new LevelParser(tables, false);
            // One ship start (401) and at least one enemy or obstacle.
            assertEquals("level " + level, "401 ", types(parser.getMidEntities()));
            assertTrue("level " + level, parser.getLowEntities().size > 0 && parser.getLevelNumber() > 0);
        }
        // Past the last level the last one is played again; the table holds no more.
        assertNotEquals(tables.getEntry(109), tables.getEntry(110));
        assertEquals(tables.getEntry(110), tables.getEntry(111));

        LevelParser survival = new LevelParser(tables, true);
        assertTrue(types(survival.getTopEntities()).matches("(70[1-8] )+"));
        assertTrue(types(survival.getTopEntities()).contains("701") && types(survival.getTopEntities()).contains("702"));
        assertEquals(4, survival.getLevelNumber());
    }
}
