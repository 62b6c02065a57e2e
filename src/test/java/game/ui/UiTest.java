/*
 * Renders a star and a text label with the real atlases and compares the regions drawn, as the
 * "name x y" lines from GameFixture.drawn. Both are placed around (104, 58.5), the centre of the
 * 208 by 117 view, and the expected positions follow from region sizes and alignment.
 */
package game.ui;

import static game.assets.SpriteAtlas.getLetterSpriteB;
import static game.assets.SpriteAtlas.getLetterSpriteC;
import static game.assets.SpriteAtlas.getStarSprite;
import static org.junit.Assert.assertEquals;

import game.GameFixture;
import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.CooldownTimers;

import graphics.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiTest {
    /**
     * Shared by both stars in the first test, so the time added by each advance builds up.
     */
    private final CooldownTimers timers = new CooldownTimers();
    private ShipController camera;

    @Before
    public void startGame() throws Exception {
        camera = GameFixture.start();
    }

    @Test
    public void starSwapsItsTexturesOnlyWhenItsChannelFiresInAdvanceTimers() {
        Star star = new Star(getStarSprite(0), getStarSprite(1), camera);
        star.setLayer(4);
        // With layer 4, the first advanceTimers after 0.1 leaves star0. update alone does not swap
        // it, even after more time; only the next advanceTimers, after 0.2 in all, shows star1.
        timers.advance(0.1f);
        star.advanceTimers(timers);
        assertEquals("star0 103.5 58.0\n", GameFixture.drawn(star::render));
        timers.advance(0.1f);
        star.update(timers, 0.1f);
        assertEquals("star0 103.5 58.0\n", GameFixture.drawn(star::render));
        star.advanceTimers(timers);
        assertEquals("star1 103.5 58.0\n", GameFixture.drawn(star::render));

        // This star's layer is never set. It keeps star0 even after 0.8 more, when every channel
        // from 1 to 6 fires.
        Star still = new Star(getStarSprite(0), getStarSprite(1), camera);
        timers.advance(0.8f);
        still.advanceTimers(timers);
        assertEquals("star0 103.5 58.0\n", GameFixture.drawn(still::render));
    }

    @Test
    public void labelDrawsItsLettersSideBySideFromItsAlignedAnchor() {
        // Letters sit 4 apart. The default alignment centres the 12-wide run on x 104, so "a_1"
        // starts at 104 - 6 = 98.
        TextLabel label = new TextLabel(camera, "a_1", 0, 0);
        assertEquals("lettera 98.0 55.5\nletter_ 102.0 55.5\nletter1 106.0 55.5\n", GameFixture.drawn(label::render));
        // Alignment 1 starts the text at 104. Alignment 2 ends it there, so it starts at 104 - 2 ×
        // 4 = 96.
        label.setAlignment(1);
        label.setText("a1");
        assertEquals("lettera 104.0 55.5\nletter1 108.0 55.5\n", GameFixture.drawn(label::render));
        label.setAlignment(2);
        assertEquals("lettera 96.0 55.5\nletter1 100.0 55.5\n", GameFixture.drawn(label::render));

        // When hidden, render draws nothing, while draw still draws the letters.
        label.setVisible(false);
        assertEquals("", GameFixture.drawn(label::render));
        assertEquals("lettera 96.0 55.5\nletter1 100.0 55.5\n", GameFixture.drawn(label::draw));

        // The three letter sets share names and sizes; only the regions themselves tell them apart.
        List<Texture> letters = new ArrayList<>();
        SpriteBatch batch = new SpriteBatch() {
            @Override
            public void draw(Texture region, float x, float y) {
                letters.add(region);
            }
        };
        // Colours 1 and 2 are expected to pick the B and C letter sets, checked by the identity of
        // each region in order.
        label.setColor(1);
        label.draw(batch);
        label.setColor(2);
        label.draw(batch);
        assertEquals(List.of(getLetterSpriteB('a'), getLetterSpriteB('1'), getLetterSpriteC('a'), getLetterSpriteC('1')), letters);
    }
}
