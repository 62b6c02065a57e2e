package game.screens;

import app.game.MainGame;
import game.assets.ColorPalette;
import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.sprite.Position;
import game.util.SpriteList;
import game.entity.Renderable;
import game.entity.SpinningSprite;
import graphics.SpriteBatch;
import game.ui.Button;
import game.ui.LabeledSprite;
import game.ui.Star;

/**
 * Base class for slide-in menu panels.
 * Renders a panel with header/footer labels and two sprites that
 * drift sideways while open. Handles its own slide-in / slide-out animation.
 */
public abstract class BaseMenuScreen extends Actor {
    protected final int iconIndex;
    // screen state machine: 0=sliding in, 1=opening, 2=fully open, 3=closing, 4=sliding out
    protected int state;
    // whether this screen is currently visible and processing updates
    protected boolean active;
    // screen elements
    // items that react to touches
    protected SpriteList staticItems;
    // extra children rendered and updated every frame
    protected SpriteList<Renderable> effects;
    // all children that are animated together (panel, header, footer by default)
    protected SpriteList<SpinningSprite> items;
    // recorded at construction, animation returns each item here when fully open
    protected SpriteList<Position> initialPositions;
    protected Gauge panel;
    protected LabeledSprite headerLabel;
    protected LabeledSprite footerLabel;
    // vertical positions labels move between during open/close animation
    protected final float raisedY;
    protected final float extendedY;
    protected final float hiddenY;
    protected final float restY;
    // horizontal offsets for the slide animation
    protected float swayMin;
    protected float swayRest;
    protected float swayMax;
    protected final Star leftSway;
    protected final Star rightSway;

    /**
     * Subclasses must add their children to items and then call saveInitialPositions once. This
     * constructor records no positions itself, and open() reads initialPositions by index.
     */
    public BaseMenuScreen(ShipController ship, String header, String footer, int panelFrame, float yOffset) {
        super(ship);
        iconIndex = panelFrame;
        active = false;
        staticItems = new SpriteList();
        effects = new SpriteList();
        items = new SpriteList(); // everything animated
        initialPositions = new SpriteList();
        panel = new Gauge(SpriteAtlas.getFrameSprite(panelFrame), ship, yOffset);
        headerLabel = new LabeledSprite(SpriteAtlas.getFrameSprite(0), ship, 0, header, 2);
        headerLabel.setLabelOffset(2.5F);
        footerLabel = new LabeledSprite(SpriteAtlas.getFrameSprite(4), ship, 0, footer, 1);
        footerLabel.setLabelOffset(-3.5F);
        // labels slide between these Y positions during open/close animation
        raisedY = panel.getHeight() / 2.0F + headerLabel.getHeight() / 2.0F - 7.0F + yOffset;
        extendedY = panel.getHeight() / 2.0F + headerLabel.getHeight() / 2.0F + yOffset;
        hiddenY = -panel.getHeight() / 2.0F - headerLabel.getHeight() / 2.0F + 7.0F + yOffset;
        restY = -panel.getHeight() / 2.0F - headerLabel.getHeight() / 2.0F + yOffset;
        headerLabel.setY(raisedY);
        footerLabel.setY(hiddenY);
        footerLabel.setIndex(209);
        staticItems.add(footerLabel);

        // panel and labels are animated together
        items.addAll(new SpinningSprite[]{panel});
        items.addAll(new SpinningSprite[]{headerLabel});
        items.addAll(new SpinningSprite[]{footerLabel});

        // slide offsets
        swayMin = -ColorPalette.moveStep;
        swayRest = 0.0F;
        swayMax = ColorPalette.moveStep;
        // The sway sprites are not in items. They keep the label Y values from construction time
        // and do not slide with the panel.
        leftSway = new Star(SpriteAtlas.getMenuSprite(31), ship);
        leftSway.setY(headerLabel.getY());
        rightSway = new Star(SpriteAtlas.getMenuSprite(31), ship);
        rightSway.setY(footerLabel.getY());
        rightSway.setMirrored(true);
    }

    // draws the panel with header/footer labels, plus a drifting sprite on each label
    @Override
    public void render(SpriteBatch batch) {
        if (!active) {
            // no need for rendering
            return;
        }

        footerLabel.renderBack(batch);
        headerLabel.renderBack(batch);
        // The blend pair is changed only for the sway sprites, then restored for the rest.
        batch.setBlendFunction(772, 769);
        leftSway.render(batch);
        rightSway.render(batch);
        batch.setBlendFunction(MainGame.blendSrcFunc, MainGame.blendDstFunc);
        batch.draw(SpriteAtlas.getFrameSprite(9), footerLabel.getLeft(), footerLabel.getBottom());
        batch.draw(SpriteAtlas.getFrameSprite(5), headerLabel.getLeft(), headerLabel.getBottom());
        panel.render(batch);
        footerLabel.renderFront(batch);
        headerLabel.renderFront(batch);

        for (Object fx : effects) {
            ((Renderable) fx).render(batch);
        }
    }

    @Override
    public void update(CooldownTimers timers, float delta) {
        if (!active) {
            return;
        }

        if (state == 0) {
            // panel flies in from the left
            float scrollAmount = 600.0F * delta;

            for (Object item : items) {
                ((SpinningSprite) item).shiftX(scrollAmount);
            }

            // The panel's X alone decides when the slide-in ends for all items. Each item is then
            // snapped to its recorded position to remove overshoot.
            if (panel.getX() >= 0.0F) {
                // slide-in complete, set all elements to rest positions
                int i = 0;

                for (Object item : items) {
                    ((SpinningSprite) item).setPosition(initialPositions.get(i).posX, initialPositions.get(i).posY);
                    ++i;
                }

                state = 1;
            }
        } else if (state == 1) {
            // header label moves up, footer label moves down
            float scrollAmount = 60.0F * delta;
            headerLabel.shiftY(scrollAmount);
            footerLabel.shiftY(-scrollAmount);

            // Only the header is tested. Both labels move the same distance at the same speed, so
            // the footer is snapped to restY at the same moment.
            if (headerLabel.getY() >= extendedY) {
                headerLabel.setY(extendedY);
                footerLabel.setY(restY);
                state = 2;
            }
        } else if (state == 2) {
            // hold the labels at their open positions
            headerLabel.setY(extendedY);
            footerLabel.setY(restY);
        } else if (state == 3) {
            // headerLabel label and footerLabel label come close together
            float scrollAmount = 60.0F * delta;
            headerLabel.shiftY(-scrollAmount);
            footerLabel.shiftY(scrollAmount);

            if (headerLabel.getY() <= raisedY) {
                headerLabel.setY(raisedY);
                footerLabel.setY(hiddenY);
                state = 4;
            }
        } else if (state == 4) {
            // the menu panel is flying out to the right
            float scrollAmount = 600.0F * delta;

            for (Object child : items) {
                ((SpinningSprite) child).shiftX(scrollAmount);
            }

            // This is the panel's left edge. state stays 4 after this until open() resets it.
            if (panel.getRight() - panel.getWidth() > ColorPalette.moveStep + ColorPalette.edgeMargin) {
                // slide-out complete, mark as inactive
                active = false;
            }
        }

        footerLabel.update(timers, delta);
        headerLabel.update(timers, delta);
        panel.update(timers, delta);

        for (Object fx : effects) {
            ((Renderable) fx).update(timers, delta);
        }

        // This runs in every active state, so the sway sprites keep drifting even while the panel
        // holds still.
        clampSway(delta);
    }

    public boolean isFullyOpen() {
        // True if this screen is active and locked in open state
        return active && state == 2;
    }

    public SpriteList<Button> getStaticItems() {
        return staticItems;
    }

    public float getPanelRight() {
        return panel.getRight();
    }

    public float getPanelWidth() {
        return panel.getWidth();
    }

    public boolean isActive() {
        return active;
    }

    // captures current element positions as rest positions for slide animation
    public void saveInitialPositions() {
        for (Object item : items) {
            SpinningSprite sprite = (SpinningSprite) item;
            initialPositions.add(new Position(sprite.getX(), sprite.getY()));
        }
    }

    // sets up slide-in animation from left side of screen
    public void open() {
        // shift of all elements so they fly in to the right from left side of screen
        int i = 0;
        state = 0;

        for (Object item : items) {
            SpinningSprite sprite = (SpinningSprite) item;
            sprite.setPosition(initialPositions.get(i).posX, initialPositions.get(i).posY);
            sprite.shiftX(swayMin);
            sprite.refresh();
            ++i;
        }

        active = true;
    }

    /**
     * Sets state 3 from any state. The labels close together, then state 4 slides the panel out
     * and deactivates the screen.
     */
    public void close() {
        // starts the closing animation
        state = 3;
    }

    protected void clampSway(float delta) {
        leftSway.shiftX(-330.0F * delta);
        leftSway.refresh();
        rightSway.shiftX(delta * 330.0F);
        rightSway.refresh();

        // the drifting sprites wrap around when they leave the area
        if (leftSway.getX() < -ColorPalette.moveStep * 0.75F) {
            leftSway.setX(ColorPalette.moveStep * 0.75F);
        }

        if (rightSway.getX() > ColorPalette.moveStep * 0.75F) {
            rightSway.setX(-ColorPalette.moveStep * 0.75F);
        }
    }
}
