/*
 * Runs the title screen: a top group (logo, emblem, title) and a bottom group of six buttons swipe
 * in from opposite sides, then the logo, emblem and a drifting footer sprite bob around a fixed
 * height, and both groups swipe back out on request. show() must be called first. It places each
 * group away from the home positions recorded in the constructor. update() then steps a state
 * value (0 swipe in, 1 bob, 2 swipe out) that snaps sprites to those homes or to the outer stop
 * lines. render() and update() do nothing while inactive, and callers reach the buttons through
 * getButtons().
 */
package game.screens;

import app.game.MainGame;
import game.assets.ColorPalette;
import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.sprite.Position;
import game.util.SpriteList;
import game.entity.SpinningSprite;
import graphics.SpriteBatch;
import java.util.Iterator;
import game.ui.Button;
import game.ui.Star;

public class MainMenuScreen extends Actor {
    /**
     * Distance each group starts from home in show(); state 2 also uses it, and its negation, as
     * the absolute Y at which sprites stop.
     */
    private static final float topOffset = ColorPalette.scrollSpeed;
    private static final float bottomOffset = -topOffset;
    /**
     * Resting Y of the logo and emblem, and the middle of the bobbing band (centerY - 2 to centerY
     * + 2) used in state 1.
     */
    private static final float centerY = 0.595F * ColorPalette.lerpRate;
    private final VersionLabel title;
    // UI components
    protected int state;
    private final SpriteList buttons = new SpriteList();
    private final Star logo;
    private final Star emblem;
    private final Star footer;
    private final Button playButton;
    protected SpriteList leftGroup;    // items that slide in from above
    protected SpriteList leftHomes;    // original positions of left group
    protected SpriteList rightGroup;   // items that slide in from below
    protected SpriteList rightHomes;   // original positions of right group
    /**
     * Sign of the bob: +1 moves the logo up and -1 moves it down; it flips at each edge of the
     * band.
     */
    private float bobDirection;
    /**
     * False until show(); set false again once the swipe-out settles, after which render and
     * update return at once.
     */
    private boolean active;

    public MainMenuScreen(ShipController ship) {
        super(ship);

        title = new VersionLabel(ship, "", 1, 2);
        title.setPosition(-ColorPalette.edgeMargin + 1.0F, ColorPalette.lerpRate - 1.0F - title.getHeight() / 2.0F);
        title.setVersionText();
        logo = new Star(SpriteAtlas.getMenuSprite(0), ship);
        emblem = new Star(SpriteAtlas.getMenuSprite(1), ship);
        footer = new Star(SpriteAtlas.getMenuSprite(28), ship);
        logo.setPosition(0.0F, centerY);
        emblem.setPosition(logo.getX(), logo.getY());
        footer.setPosition(-ColorPalette.edgeMargin, logo.getY());
        bobDirection = 1.0F;

        // Each button overrides update to call advanceTimers after the normal update, so its
        // timers advance once for every update() that reaches it.
        playButton = new Button(SpriteAtlas.getMenuSprite(3), SpriteAtlas.getMenuSprite(27), ship, 208) {
            @Override
            public void update(CooldownTimers timers, float delta) {
                super.update(timers, delta);
                this.advanceTimers(timers);
            }
        };
        playButton.setLayer(4);

        Button centerButton = new Button(SpriteAtlas.getMenuSprite(8), SpriteAtlas.getMenuSprite(25), ship, 205) {
            @Override
            public void update(CooldownTimers timers, float delta) {
                super.update(timers, delta);
                this.advanceTimers(timers);
            }
        };
        centerButton.setLayer(4);

        Button rightOuter = new Button(SpriteAtlas.getMenuSprite(7), SpriteAtlas.getMenuSprite(35), ship, 201) {
            @Override
            public void update(CooldownTimers timers, float delta) {
                super.update(timers, delta);
                this.advanceTimers(timers);
            }
        };

        Button rightInner = new Button(SpriteAtlas.getMenuSprite(6), SpriteAtlas.getMenuSprite(34), ship, 202) {
            @Override
            public void update(CooldownTimers timers, float delta) {
                super.update(timers, delta);
                this.advanceTimers(timers);
            }
        };

        Button leftOuter = new Button(SpriteAtlas.getMenuSprite(5), SpriteAtlas.getMenuSprite(33), ship, 243) {
            @Override
            public void update(CooldownTimers timers, float delta) {
                super.update(timers, delta);
                this.advanceTimers(timers);
            }
        };

        Button leftInner = new Button(SpriteAtlas.getMenuSprite(36), SpriteAtlas.getMenuSprite(37), ship, 250) {
            @Override
            public void update(CooldownTimers timers, float delta) {
                super.update(timers, delta);
                this.advanceTimers(timers);
            }
        };

        rightOuter.setLayer(4);
        rightInner.setLayer(4);
        leftOuter.setLayer(4);
        leftInner.setLayer(4);
        playButton.setPosition(0.0F, ColorPalette.lerpRate * 0.1F);
        // Spacing is scaled from half the left outer button's width. With a width of 20, spread is
        // 10, so the outer buttons sit at x ±64 and the inner ones at ±32. Their Y drops from -0.4
        // to -0.7 of lerpRate toward the centre.
        float spread = leftOuter.getWidth() / 2.0F;// horizontal spread between button groups
        float negativeSpread = -spread; // negative spacing for left
        leftOuter.setPosition(negativeSpread * 6.4F, -ColorPalette.lerpRate * 0.4F);
        leftInner.setPosition(negativeSpread * 3.2F, -ColorPalette.lerpRate * 0.55F);
        centerButton.setPosition(0.0F, -ColorPalette.lerpRate * 0.7F);
        rightInner.setPosition(spread * 3.2F, -ColorPalette.lerpRate * 0.55F);
        rightOuter.setPosition(spread * 6.4F, -ColorPalette.lerpRate * 0.4F);
        // Order here is the draw and update order for buttons; render draws them after the logo
        // and title.
        this.buttons.add(centerButton);
        this.buttons.add(playButton);
        this.buttons.add(rightOuter);
        this.buttons.add(rightInner);
        this.buttons.add(leftOuter);
        this.buttons.add(leftInner);
        this.leftGroup = new SpriteList();
        this.leftHomes = new SpriteList();
        this.leftGroup.add(logo);
        this.leftGroup.add(emblem);
        this.leftGroup.add(title);
        this.rightGroup = new SpriteList();
        this.rightHomes = new SpriteList();
        this.rightGroup.add(playButton);
        this.rightGroup.add(centerButton);
        this.rightGroup.add(rightOuter);
        this.rightGroup.add(rightInner);
        this.rightGroup.add(leftOuter);
        this.rightGroup.add(leftInner);
        // Homes are recorded in each group's iteration order, so index i in leftHomes or
        // rightHomes belongs to the i-th sprite of that group; adding or reordering group members
        // after this point breaks that pairing.
        Iterator iterator = this.leftGroup.iterator();

        SpinningSprite sprite;
        while (iterator.hasNext()) {
            sprite = (SpinningSprite) iterator.next();
            this.leftHomes.add(new Position(sprite.getX(), sprite.getY()));
        }

        iterator = this.rightGroup.iterator();

        while (iterator.hasNext()) {
            sprite = (SpinningSprite) iterator.next();
            this.rightHomes.add(new Position(sprite.getX(), sprite.getY()));
        }

        this.active = false;
    }

    @Override
    public void render(SpriteBatch batch) {
        if (!this.active) {
            return;
        }

        // Emblem goes first so that the footer strip and logo are drawn over it.
        this.emblem.render(batch);
        // The blend pair is switched only for the footer. It is then restored so later draws use
        // the MainGame.blendSrcFunc/blendDstFunc pair.
        batch.setBlendFunction(772, 769);
        this.footer.render(batch);
        batch.setBlendFunction(MainGame.blendSrcFunc, MainGame.blendDstFunc);
        this.logo.render(batch);
        this.title.render(batch);
        Iterator iterator = this.buttons.iterator();

        while (iterator.hasNext()) {
            Button button = (Button) iterator.next();
            button.render(batch);
        }
    }

    /**
     * Each frame steps the current state, then updates the logo, emblem, footer, title and all
     * buttons, whatever the state.
     */
    @Override
    public void update(CooldownTimers timers, float delta) {
        if (!this.active) {
            return;
        }

        // check if button groups have stopped moving during swipe animation
        boolean settled;
        SpinningSprite sprite;
        int index = 0;
        if (this.state == 0) {
            settled = true;
            // Base speed is 180 units per second toward home: the top group moves down and the
            // bottom group moves up.
            float step = 180.0F * delta;
            Iterator iterator = this.leftGroup.iterator();

            while (iterator.hasNext()) {
                sprite = (SpinningSprite) iterator.next();
                sprite.shiftY(-step);
            }
            // logo and emblem move half again as fast as the rest of their group
            this.emblem.shiftY(-step * 0.5F);
            this.logo.shiftY(-step * 0.5F);
            iterator = this.rightGroup.iterator();

            while (iterator.hasNext()) {
                sprite = (SpinningSprite) iterator.next();
                sprite.shiftY(step);
            }

            // play button moves a bit faster than the other buttons
            this.playButton.shiftY(step * 0.25F);
            // A sprite at or past its home Y is snapped to it, and any sprite still short clears
            // settled, so the state ends only when every sprite in both groups is home. With delta
            // 0.1, a logo 30 above home moves 27 (18 plus the extra 9), stays unsettled, and is
            // snapped on the next frame.
            iterator = this.leftGroup.iterator();

            while (iterator.hasNext()) {
                sprite = (SpinningSprite) iterator.next();
                if (sprite.getY() <= ((Position) this.leftHomes.get(index)).posY) {
                    sprite.setY(((Position) this.leftHomes.get(index)).posY);
                } else {
                    settled = false;
                }
                ++index;
            }
            index = 0;
            iterator = this.rightGroup.iterator();

            while (iterator.hasNext()) {
                sprite = (SpinningSprite) iterator.next();
                if (sprite.getY() >= ((Position) this.rightHomes.get(index)).posY) {
                    sprite.setY(((Position) this.rightHomes.get(index)).posY);
                } else {
                    settled = false;
                }
                ++index;
            }

            // all swipe items reached home positions
            if (settled) {
                this.logo.setY(centerY);
                this.emblem.setY(centerY);
                this.footer.setY(centerY);
                // Logo, emblem and footer restart from centerY, and the bob begins downward.
                this.bobDirection = -1.0F;
                this.state = 1;
            }
        } else if (this.state == 2) {
            // This is the reverse of state 0: the top group rises and the bottom group sinks at
            // 180 units per second, with no extra speed for the logo, emblem or play button.
            float step = 180.0F * delta;
            Iterator iterator = this.leftGroup.iterator();

            while (iterator.hasNext()) {
                sprite = (SpinningSprite) iterator.next();
                sprite.shiftY(step);
            }
            iterator = this.rightGroup.iterator();

            while (iterator.hasNext()) {
                sprite = (SpinningSprite) iterator.next();
                sprite.shiftY(-step);
            }

            settled = true;
            // Stop lines here are topOffset and bottomOffset themselves, not home plus offset, so
            // every sprite in a group ends at the same Y.
            iterator = this.leftGroup.iterator();

            while (iterator.hasNext()) {
                sprite = (SpinningSprite) iterator.next();
                float topY = sprite.getY();
                float top = topOffset;
                if (topY >= top) {
                    sprite.setY(top);
                } else {
                    settled = false;
                }
            }
            iterator = this.rightGroup.iterator();

            while (iterator.hasNext()) {
                sprite = (SpinningSprite) iterator.next();
                float bottomY = sprite.getY();
                float bottom = bottomOffset;
                if (bottomY <= bottom) {
                    sprite.setY(bottom);
                } else {
                    settled = false;
                }
            }

            // when done closing swipe animation, deactivate screen
            if (settled) {
                // Only active is cleared and state stays 2; show() is what resets it to 0.
                this.active = false;
            }
        } else if (this.state == 1) {
            // The logo moves 4.5 units per second and bounces between centerY - 2 and centerY + 2,
            // so crossing the 4-unit band takes about 0.89 s. The clamps keep a large delta from
            // carrying it past either edge.
            float bobY = this.logo.getY();
            bobY += 4.5F * this.bobDirection * delta;
            if (bobY >= centerY + 2.0F) {
                bobY = centerY + 2.0F;
                this.bobDirection = -this.bobDirection;
            } else if (bobY <= centerY - 2.0F) {
                bobY = centerY - 2.0F;
                this.bobDirection = -this.bobDirection;
            }

            this.logo.setY(bobY);
            this.emblem.setY(bobY);
            this.footer.setY(bobY);
        }

        this.logo.update(timers, delta);
        this.emblem.update(timers, delta);
        // Footer drifts right at 240 units per second and jumps back to -moveStep once it passes
        // moveStep. Its Y is copied from the emblem every frame, so it follows the emblem while
        // swiping and while bobbing.
        float footerX = this.footer.getX() + 240.0F * delta;
        if (footerX > ColorPalette.moveStep) {
            footerX = -ColorPalette.moveStep;
        }
        this.footer.setPosition(footerX, this.emblem.getY());
        this.footer.update(timers, delta);
        this.title.update(timers, delta);
        Iterator iterator = this.buttons.iterator();

        while (iterator.hasNext()) {
            Button button = (Button) iterator.next();
            button.update(timers, delta);
        }
    }

    /**
     * True only in the bob state; active is not checked.
     */
    public boolean isBobbing() {
        return this.state == 1;
    }

    public void renderExtras(SpriteBatch spriteBatch) {
    }

    /**
     * Returns the screen's own list, so changes through it affect what render and update visit.
     */
    public SpriteList<Button> getButtons() {
        return this.buttons;
    }

    public VersionLabel getTitle() {
        return this.title;
    }

    /**
     * Resets state to 0 and puts every grouped sprite back at its home, moved by topOffset for the
     * top group or bottomOffset for the bottom group. It therefore restarts the swipe-in whether
     * the screen was hidden or mid-animation.
     */
    public void show() {
        this.active = true;
        this.state = 0;
        int index = 0;
        Iterator iterator = this.leftGroup.iterator();

        SpinningSprite sprite;
        while (iterator.hasNext()) {
            sprite = (SpinningSprite) iterator.next();
            sprite.setPosition(((Position) this.leftHomes.get(index)).posX, ((Position) this.leftHomes.get(index)).posY);
            sprite.shiftY(topOffset);
            sprite.refresh();
            ++index;
        }

        index = 0;
        iterator = this.rightGroup.iterator();

        while (iterator.hasNext()) {
            sprite = (SpinningSprite) iterator.next();
            sprite.setPosition(((Position) this.rightHomes.get(index)).posX, ((Position) this.rightHomes.get(index)).posY);
            sprite.shiftY(bottomOffset);
            sprite.refresh();
            ++index;
        }

        // Footer restarts its drift from the left end of its wrap range.
        this.footer.setX(-ColorPalette.moveStep);
    }

    /**
     * Swipe-out starts from wherever the sprites currently are; active is not checked, and update
     * ignores the state until the screen is active.
     */
    public void startHiding() {
        this.state = 2;
    }
}
