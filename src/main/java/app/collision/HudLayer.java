/*
 * The markers are built once at construction; after that they are only animated and drawn. update
 * counts the title timer down by the frame delta and flips blinkOn whenever cooldown timer 4
 * fires. render draws the guide lines and arrows only while the timer is positive and blinkOn is
 * set. Their horizontal span is the body's x plus and minus ColorPalette.edgeMargin, so they move
 * with the body.
 */
package app.collision;

import game.assets.ColorPalette;
import game.assets.SpriteAtlas;
import game.entity.Probe;
import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.util.SpriteList;

import graphics.SpriteBatch;

import java.util.Iterator;

/**
 * Level items of types 501 to 700 and the reactor title.
 * <p>
 * Each item becomes a marker tile with its corner at the item's (x, y): types 501 to 525 show
 * platform region plat1 to plat25, the other types plat0. showTitle marks where a level's reactor
 * is: for TITLE_TIME seconds two blinking guide lines span the view at the reactor's height and at
 * the lowest point of the level, with arrows at both view edges at the focus height.
 */
public class HudLayer extends Actor {
    public static final float TITLE_TIME = 3.0f;

    private final SpriteList<Probe> markers = new SpriteList<>();
    private final Texture line;
    private final Texture leftArrow;
    private final Texture rightArrow;
    private float titleTop;
    private float titleFocus;
    private float titleBottom;
    private float titleTimer;
    private boolean blinkOn = true;

    public HudLayer(ShipController body, SpriteList items) {
        super(body);
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            // Every element of items must be a LevelItem, or this raw cast throws
            // ClassCastException.
            LevelItem item = (LevelItem) iterator.next();
            int type = item.getType();
            // E.g. type 507 gives region 7, while types 500 and 600 give region 0.
            int region = type >= 501 && type <= 525 ? type - 500 : 0;
            Probe marker = new Probe(SpriteAtlas.getPlatformSprite(region), body);
            marker.setPosition(item.getX(), item.getY());
            markers.add(marker);
        }
        this.line = SpriteAtlas.getFrameSprite(8);
        this.leftArrow = SpriteAtlas.getUiSprite(21);
        this.rightArrow = SpriteAtlas.getUiSprite(20);
    }

    /**
     * Starts the title: top is the reactor's y, focus the height the arrows point at and bottom
     * the lowest y of the level's sprites.
     */
    public void showTitle(float top, float focus, float bottom) {
        this.titleTop = top;
        this.titleFocus = focus;
        this.titleBottom = bottom;
        this.titleTimer = TITLE_TIME;
        // Each call restarts the full TITLE_TIME and shows the lines at once rather than
        // mid-blink.
        this.blinkOn = true;
    }

    public boolean isTitleShown() {
        return titleTimer > 0.0f;
    }

    public SpriteList<Probe> getMarkers() {
        return markers;
    }

    @Override
    public void update(CooldownTimers timers, float delta) {
        for (Probe marker : markers) {
            marker.stepAnimation(timers);
        }
        if (titleTimer > 0.0f) {
            // The timer may fall below zero; isTitleShown and render only test whether it is
            // greater than zero.
            titleTimer -= delta;
            // Blinking stops with the timer, so blinkOn keeps its last phase until the next
            // showTitle sets it back to true.
            if (timers.isFired(4)) {
                blinkOn = !blinkOn;
            }
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        for (Probe marker : markers) {
            marker.draw(batch);
        }
        if (titleTimer > 0.0f && blinkOn) {
            // The line width right - left is always twice edgeMargin, centred on the body's x.
            float left = body.position.x - ColorPalette.edgeMargin;
            float right = body.position.x + ColorPalette.edgeMargin;
            batch.draw(line, left, titleTop, right - left, line.getHeight());
            batch.draw(line, left, titleBottom, right - left, line.getHeight());
            batch.draw(leftArrow, left, titleFocus);
            // The right arrow is shifted left by its own width, so its right side sits on the
            // right edge.
            batch.draw(rightArrow, right - rightArrow.getWidth(), titleFocus);
        }
    }
}
