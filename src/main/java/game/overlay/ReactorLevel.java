/*
 * Draws and drives the in-level HUD: two ring dials, level and wave labels, a countdown label, an
 * on-screen joystick and buttons, a pool of ten floating score labels, a title banner and,
 * depending on mode, a reactor core (mode 0) or a boss (mode 1). activate() puts every sprite one
 * offset away from its recorded home and sets phase 0, in which update() slides them back in.
 * Phase 1 runs the inner-ring flash and the countdown. enterRecovery() sets phase 2, which slides
 * the sprites out until active turns false and update and render stop. Joystick drags go through
 * onTouchMove, which clamps the offset and steers the owner's front leg and tail, and subclasses
 * supply onTimeUp and onCoreTriggered.
 */
package game.overlay;

import actors.PlayerActor;
import app.enemy.SteeringActor;
import app.game.MainGame;
import math.DragEvent;
import game.assets.ColorPalette;
import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.sprite.SoundPlayer;
import game.sprite.Position;
import game.entity.SpinningSprite;
import graphics.SpriteBatch;
import game.util.SpriteList;
import java.util.Iterator;
import game.ui.Button;
import ui.RoundDial;
import game.entity.Sprite;
import game.ui.TextLabel;

/**
 * Abstract level overlay for modes 0, 1 and 2.
 * Slides UI elements in/out, owns the HUD, the joystick/buttons and, in modes 0 and 1, the boss.
 */
public abstract class ReactorLevel extends Actor {

    /**
     * Slide distance used by activate(), and the y at which phase 2 stops each HUD sprite;
     * negAngleLimit is its mirror for the reactor group.
     */
    private static final float angleLimit = ColorPalette.scrollSpeed;
    private static final float negAngleLimit = -angleLimit;
    private float dragX, dragY;
    /**
     * 0 slides sprites in, 1 runs the fight, 2 slides them out; any other value only runs the
     * per-frame updates at the end of update().
     */
    protected int phase;
    /**
     * Fixed at construction: 0 builds reactorCore, 1 builds mechBoss and 2 builds neither, so each
     * boss field stays null outside its own mode.
     */
    private int mode;
    /**
     * Countdown in seconds, reduced by dt on each phase-1 frame in mode 2 and, once triggered is
     * set, in mode 0.
     */
    private float timeLeft;
    private final PlayerActor owner;
    /**
     * Set when the core locks or finishes; it gates the mode-0 countdown and whether timeLabel is
     * drawn and updated.
     */
    private boolean triggered;
    /**
     * Scales the vertical range that applySpin gives the tail target.
     */
    private float baseY;

    private final RoundDial outerRing;
    private final RoundDial innerRing;
    private final TextLabel levelLabel;
    private final TextLabel waveLabel;
    private final TextLabel timeLabel;
    private final Button joystick;
    private final Button joystickKnob;
    private final Button secondaryButton;
    private final Button primaryButton;
    /**
     * Draw and update list for all five buttons; the knob comes after the joystick, so it is drawn
     * on top of it.
     */
    private final SpriteList buttons;
    /**
     * hudSprites and hudHomes are parallel lists matched by index, as are reactorSprites and
     * reactorHomes; an entry added to one list without the other breaks the lookups in activate
     * and update.
     */
    protected SpriteList hudSprites;
    protected SpriteList hudHomes;
    protected SpriteList reactorSprites;
    protected SpriteList reactorHomes;

    /**
     * Slots of the four buttons inside reactorSprites, fixed by the add order in the constructor:
     * 1, 2, 3 and 4, with timeLabel at 0.
     */
    private final int secondaryIndex;
    private final int primaryIndex;
    private final int joystickIndex;
    private final int knobIndex;

    /**
     * False until activate() and again after the slide-out ends; while false, update and render
     * return at once.
     */
    private boolean active;
    private final TitleBanner banner;

    private TimedBubble mechBoss;
    private SwayingSprite reactorCore;

    // Inner-ring blink state, started by startFlash() and ended after three seconds.
    private boolean flashing;
    private float flashTimer;
    private boolean flashOn;

    /**
     * Fixed pool reused by spawnPopup and spawnBurst.
     */
    protected SpriteList sparks;

    public ReactorLevel(ShipController controller, int mode, float timeLeft,
                        PlayerActor owner, int bossType,
                        float reactorX, float reactorY, SteeringActor boss) {
        super(controller);
        this.mode = mode;
        this.timeLeft = timeLeft;
        this.owner = owner;
        triggered = false;
        baseY = (ColorPalette.lerpRate) - owner.getHeight() / 2f + ShipController.sway;

        // Ring sizes and frames grow with the current level.
        int cannonSize, cannonFrame, energySize, energyFrame;
        // Any lastLevel above 77 takes the largest rings, and each lower band of 11 levels steps
        // cannonSize and cannonFrame down by one, while 33 or below gives the smallest. For
        // example, lastLevel 50 gives cannonSize 7, cannonFrame 3 and energy size and frame 2.
        if (MainGame.lastLevel > 99 || MainGame.lastLevel > 88 || MainGame.lastLevel > 77)
        { cannonSize = 10; cannonFrame = 6; energySize = 3; energyFrame = 3; }
        else if (MainGame.lastLevel > 66) { cannonSize = 9; cannonFrame = 5; energySize = 2; energyFrame = 2; }
        else if (MainGame.lastLevel > 55) { cannonSize = 8; cannonFrame = 4; energySize = 2; energyFrame = 2; }
        else if (MainGame.lastLevel > 44) { cannonSize = 7; cannonFrame = 3; energySize = 2; energyFrame = 2; }
        else if (MainGame.lastLevel > 33) { cannonSize = 6; cannonFrame = 2; energySize = 2; energyFrame = 2; }
        else { cannonSize = 5; cannonFrame = 1; energySize = 1; energyFrame = 1; }

        outerRing = new RoundDial(controller, SpriteAtlas.getHealthBarSprite(0), cannonSize, cannonSize, 0, 0);
        outerRing.setTexture(SpriteAtlas.getHealthBarSprite(cannonFrame));
        // Top-left corner: the left edge at -edgeMargin plus a one-unit gap, the top one unit
        // below lerpRate.
        outerRing.setPosition(-ColorPalette.edgeMargin + outerRing.getWidth() / 2f + 1, ColorPalette.lerpRate - outerRing.getHeight() / 2f - 1);

        innerRing = new RoundDial(controller, SpriteAtlas.getBarFillSprite(0), energySize, energySize, 0, 0) {
            @Override
            public void draw(SpriteBatch renderer) {
                // While a flash runs, flashOn toggles, so the inner ring blinks. It is only drawn
                // at all while outerRing.getCount() is positive.
                if (flashOn && outerRing.getCount() > 0) super.draw(renderer);
            }
        };
        innerRing.setTexture(SpriteAtlas.getBarFillSprite(energyFrame));
        // Stacked directly under outerRing, with a one-unit gap on each side.
        innerRing.setPosition(-ColorPalette.edgeMargin + innerRing.getWidth() / 2f + 1, ColorPalette.lerpRate - outerRing.getHeight() - 1 - innerRing.getHeight() / 2f - 1);

        // In mode 2 the level label starts as "0"; otherwise it holds the level key built from
        // lastLevel.
        levelLabel = new TextLabel(controller, (mode == 2 ? "0" : "level_" + MainGame.lastLevel), 0, 1);
        levelLabel.setPosition(0, ColorPalette.lerpRate - levelLabel.getHeight() / 2f - 1);
        levelLabel.setVisible(false);

        waveLabel = new TextLabel(controller, (mode == 2 ? "wave|_1" : "_"), 2, 0);
        waveLabel.setVisible(false);

        timeLabel = new TextLabel(controller, "0", 0, 0);
        // Bottom-centre, mirroring levelLabel's place at the top.
        timeLabel.setPosition(0, -ColorPalette.lerpRate + timeLabel.getHeight() / 2f + 1);
        // Sets the first text before the homes are recorded; in mode 1 it stays "_".
        updateTimerLabel();
        timeLabel.setVisible(false);

        // Top-right corner, mirroring outerRing.
        Button cannonButton = new Button(SpriteAtlas.getUiSprite(6), controller, 201);
        cannonButton.setPosition(ColorPalette.edgeMargin - cannonButton.getHeight() / 2f - 1,
            ColorPalette.lerpRate - cannonButton.getHeight() / 2f - 1);

        // The wave label's x is derived from cannonButton, and its y uses levelLabel.getHeight() so both
        // labels sit on the same row.
        waveLabel.setPosition(cannonButton.getX() - cannonButton.getWidth() / 2f - 1,
            ColorPalette.lerpRate - levelLabel.getHeight() / 2f - 1);

        joystick = new Button(SpriteAtlas.getUiStateSprite(MainGame.charSize), controller, 1);
        joystickKnob = new Button(SpriteAtlas.getUiSprite(2), controller, 2);

        secondaryButton = new Button(SpriteAtlas.getUiSprite(1), controller, 3) {
            @Override
            public void draw(SpriteBatch renderer) {
                // The secondary button is hidden whenever innerRing.getCount() is not positive, which
                // matches the first half of isShieldReady.
                if (innerRing.getCount() > 0) super.draw(renderer);
            }
        };
        primaryButton = new Button(SpriteAtlas.getUiSprite(0), controller, 0);
        // Must run before the home positions are recorded below, so that the homes match the
        // chosen left or right layout.
        layoutButtons();

        buttons = new SpriteList();
        buttons.add(secondaryButton);
        buttons.add(primaryButton);
        buttons.add(joystick);
        buttons.add(joystickKnob);
        // cannonButton is in both buttons and hudSprites, so it slides with the HUD group yet is
        // drawn with the buttons.
        buttons.add(cannonButton);

        hudSprites = new SpriteList();
        hudHomes = new SpriteList();
        hudSprites.add(outerRing);
        hudSprites.add(innerRing);
        hudSprites.add(cannonButton);
        hudSprites.add(levelLabel);
        hudSprites.add(waveLabel);

        reactorSprites = new SpriteList();
        reactorHomes = new SpriteList();
        reactorSprites.add(timeLabel);
        reactorSprites.add(secondaryButton);
        secondaryIndex = reactorSprites.size - 1;
        reactorSprites.add(primaryButton);
        primaryIndex = reactorSprites.size - 1;
        reactorSprites.add(joystick);
        joystickIndex = reactorSprites.size - 1;
        reactorSprites.add(joystickKnob);
        knobIndex = reactorSprites.size - 1;

        // Record the on-screen home slots used for the slide-in/slide-out animation.
        Iterator<SpinningSprite> hudIter = hudSprites.iterator();
        // Snapshot of each sprite's position right after layout; activate() restores from these,
        // and phase 0 slides back to them.
        while (hudIter.hasNext()) {
            SpinningSprite s = hudIter.next();
            hudHomes.add(new Position(s.getX(), s.getY()));
        }
        Iterator<SpinningSprite> reactorIter = reactorSprites.iterator();
        while (reactorIter.hasNext()) {
            SpinningSprite s = reactorIter.next();
            reactorHomes.add(new Position(s.getX(), s.getY()));
        }

        active = false;
        banner = new TitleBanner(controller, "");

        if (this.mode == 1) {
            // The boss's setup hook shows a banner and plays a sound but does not set triggered,
            // so the countdown stays idle in mode 1.
            mechBoss = new TimedBubble(controller, bossType, boss, owner) {
                @Override
                public void setup() {
                    ReactorLevel.this.banner.show("i_will_destroy_you{", false, 3.0f, 0);
                    ReactorLevel.this.banner.start((ColorPalette.lerpRate) / 2);
                    SoundPlayer.playSound(39);
                }
            };
        } else if (this.mode == 0) {
            // When the core finishes, it shows its banner and sets triggered before calling
            // onCoreTriggered, so the subclass already sees the countdown as started.
            reactorCore = new SwayingSprite(controller, bossType, reactorX, reactorY) {
                @Override
                public void onFinished() {
                    ReactorLevel.this.banner.show("terminate_the_reactor{", false, 3.0f, 0);
                    ReactorLevel.this.banner.start((ColorPalette.lerpRate) / 2);
                    SoundPlayer.playSound(39);
                    ReactorLevel.this.triggered = true;
                    ReactorLevel.this.onCoreTriggered();
                }
            };
        }

        flashing = false;
        flashTimer = 0f;
        // flashOn starts true, so the inner ring is visible whenever no flash is running.
        flashOn = true;

        sparks = new SpriteList();
        // Ten labels cap how many popups can be on screen at once.
        for (int i = 0; i < 10; i++) {
            sparks.add(new ScrollingLabel(controller));
        }
    }

    /**
     * Returns the controls to rest: the front-leg target becomes zero at gain 0.8, and the tail
     * target becomes the owner's y plus a tenth of the tail's current output.
     */
    private void applyTilt() {
        owner.getFrontLeg().setGain(0.8f);
        owner.getFrontLeg().setTarget(0f);
        owner.getTail().setTarget(owner.getY() + (owner.getTail().getOutput()) * 0.1f);
    }

    private void updateTimerLabel() {
        // Formats timeLeft as minutes, a bar and two-digit seconds, dropping fractions. For
        // example, 125.7 gives 2 minutes and 5 seconds, so "2|05", and 102 gives "1|42".
        if (mode == 1) {
            timeLabel.setText("_");
        } else if (mode == 0 || mode == 2) {
            int minutes = (int) (timeLeft / 60);
            int seconds = (int) (timeLeft % 60);
            if (seconds <= 9) {
                timeLabel.setText(minutes + "|0" + seconds);
            } else {
                timeLabel.setText(minutes + "|" + seconds);
            }
        }
    }

    /**
     * Drives the front leg at full gain from the horizontal drag and the tail from the vertical
     * drag.
     */
    private void applySpin() {
        owner.getFrontLeg().setGain(1.0f);
        float prev = owner.getFrontLeg().getTarget();
        // dragX is clamped to ±getWidth()/2, so the argument stays in [-1, 1]. For example, with getWidth() =
        // 100 and dragX = 25 it is 0.5.
        owner.getFrontLeg().setTarget(dragX * 2f / joystick.getWidth());
        float next = owner.getFrontLeg().getTarget();
        // The sound plays only when getTarget() strictly changes sign. Reaching or leaving exactly zero
        // does not count.
        if (prev > 0 && next < 0 || prev < 0 && next > 0) SoundPlayer.playSound(37);
        // 2 * dragY / getHeight() lies in [-1, 1], so the tail target ranges from lerpRate + 4 -
        // baseY to lerpRate + 4 + baseY and is centred at lerpRate + 4 when dragY is zero.
        owner.getTail().setTarget(ColorPalette.lerpRate + 4 + baseY * 2 * dragY / joystick.getHeight());
    }

    /**
     * Zeroing the drag before applyTilt also makes the knob snap back to the joystick's position
     * on the next update.
     */
    public void resetJoystick() {
        dragX = 0;
        dragY = 0;
        applyTilt();
    }

    // Offset of the touch from the joystick, clamped to half its size.
    public void onTouchMove(DragEvent e) {
        // The clamp keeps dragX and dragY within half the joystick's getWidth() and getHeight(), which bounds
        // what applySpin feeds to the leg and tail.
        dragX = e.x - joystick.getCenterX();
        dragY = e.y - joystick.getCenterY();
        if (dragX > joystick.getWidth() / 2f) dragX = joystick.getWidth() / 2f;
        else if (dragX < -joystick.getWidth() / 2f) dragX = -joystick.getWidth() / 2f;
        if (dragY > joystick.getHeight() / 2f) dragY = joystick.getHeight() / 2f;
        else if (dragY < -joystick.getHeight() / 2f) dragY = -joystick.getHeight() / 2f;
        // Called on every move, so the leg and tail follow the clamped drag continuously.
        applySpin();
    }

    /**
     * This starts the slide-in. HUD sprites get shiftY(angleLimit) and reactor sprites get
     * shiftY(negAngleLimit), the opposite signs of the steps that phase 0 applies to each group.
     */
    public void activate() {
        active = true;
        phase = 0;
        int reactorSpriteIdx = 0;
        int hudSpriteIdx = 0;
        Iterator<SpinningSprite> hiter = hudSprites.iterator();
        while (hiter.hasNext()) {
            SpinningSprite s = hiter.next();
            s.setPosition(((Position) hudHomes.get(hudSpriteIdx)).posX, ((Position) hudHomes.get(hudSpriteIdx)).posY);
            // Offsetting from the home rather than from the current y means a repeated call always
            // restarts the slide from the same place.
            s.shiftY(angleLimit);
            s.refresh();
            hudSpriteIdx++;
        }
        Iterator<SpinningSprite> eiter = reactorSprites.iterator();
        while (eiter.hasNext()) {
            SpinningSprite s = eiter.next();
            s.setPosition(((Position) reactorHomes.get(reactorSpriteIdx)).posX, ((Position) reactorHomes.get(reactorSpriteIdx)).posY);
            s.shiftY(negAngleLimit);
            s.refresh();
            reactorSpriteIdx++;
        }
    }

    /**
     * Only sets phase 2 and hides the banner; active stays true until update sees every sprite
     * out.
     */
    public void enterRecovery() {
        phase = 2;
        banner.hide();
    }

    /**
     * Uses the first inactive label in the pool; if all ten are active, nothing is shown.
     */
    public void spawnPopup(float x, float y, String text, int level) {
        Iterator<ScrollingLabel> iter = sparks.iterator();
        while (iter.hasNext()) {
            ScrollingLabel l = iter.next();
            if (!l.isActive()) {
                l.showText(x, y, text, level);
                break;
            }
        }
    }

    /**
     * Takes y before x, unlike spawnPopup, and passes them to showNumber in x, y order. Like
     * spawnPopup, it uses the first free label or does nothing.
     */
    public void spawnBurst(float y, float x, int score) {
        Iterator<ScrollingLabel> iter = sparks.iterator();
        while (iter.hasNext()) {
            ScrollingLabel l = iter.next();
            if (!l.isActive()) {
                l.showNumber(x, y, score);
                break;
            }
        }
    }

    /**
     * This refreshes the home slots of the four layout-dependent buttons from their current getX()
     * and getY(). timeLabel keeps the home recorded in the constructor.
     */
    public void captureHomes() {
        ((Position) reactorHomes.get(knobIndex)).posX = joystickKnob.getX();
        ((Position) reactorHomes.get(knobIndex)).posY = joystickKnob.getY();
        ((Position) reactorHomes.get(joystickIndex)).posX = joystick.getX();
        ((Position) reactorHomes.get(joystickIndex)).posY = joystick.getY();
        ((Position) reactorHomes.get(primaryIndex)).posX = primaryButton.getX();
        ((Position) reactorHomes.get(primaryIndex)).posY = primaryButton.getY();
        ((Position) reactorHomes.get(secondaryIndex)).posX = secondaryButton.getX();
        ((Position) reactorHomes.get(secondaryIndex)).posY = secondaryButton.getY();
    }

    /**
     * Replaces the text set in the constructor.
     */
    public void setLevelText(String text) { levelLabel.setText(text); }
    public void setWaveText(String text)  { waveLabel.setText(text); }

    /**
     * Calls innerRing.decrement() and restarts the three-second window; a second call during a
     * flash resets flashTimer to zero again.
     */
    public void startFlash() {
        innerRing.decrement();
        flashTimer = 0f;
        flashing = true;
    }

    @Override
    public void render(SpriteBatch renderer) {
        // Draw order sets layering: the rings and labels come first, then the popups, the
        // countdown, the buttons and, last, the boss.
        if (!active) return;
        outerRing.draw(renderer);
        innerRing.draw(renderer);
        levelLabel.draw(renderer);
        waveLabel.draw(renderer);
        Iterator<ScrollingLabel> iter = sparks.iterator();
        while (iter.hasNext()) iter.next().render(renderer);
        if (triggered) timeLabel.draw(renderer);
        Iterator<Button> biter = buttons.iterator();
        while (biter.hasNext()) biter.next().draw(renderer);
        // Only modes 0 and 1 draw a boss; mode 2 has none.
        if (mode == 0) reactorCore.render(renderer);
        else if (mode == 1) mechBoss.render(renderer);
    }

    @Override
    public void update(CooldownTimers timers, float dt) {
        if (!active) return;

        if (phase == 0) {
            // At dt = 1/60 the step is 3 units per frame, so the slide covers the same distance
            // per second at any frame rate.
            float step = 3.0f * 60 * dt;
            Iterator<SpinningSprite> hiter = hudSprites.iterator();
            while (hiter.hasNext()) hiter.next().shiftY(-step);
            Iterator<SpinningSprite> eiter = reactorSprites.iterator();
            while (eiter.hasNext()) eiter.next().shiftY(step);

            boolean allIn = true;
            int idx = 0;
            Iterator<SpinningSprite> hmove = hudSprites.iterator();
            while (hmove.hasNext()) {
                SpinningSprite s = hmove.next();
                // A sprite whose getY() has reached or passed its home posY is given exactly that
                // posY, so a large dt cannot leave it overshooting. Phase 1 begins only when every
                // sprite in both lists is home.
                if (s.getY() <= ((Position) hudHomes.get(idx)).posY)
                    s.setY(((Position) hudHomes.get(idx)).posY);
                else allIn = false;
                idx++;
            }
            idx = 0;
            Iterator<SpinningSprite> emove = reactorSprites.iterator();
            while (emove.hasNext()) {
                SpinningSprite s = emove.next();
                // Reactor sprites come from below, so they count as home once getY() reaches or
                // passes posY from beneath.
                if (s.getY() >= ((Position) reactorHomes.get(idx)).posY)
                    s.setY(((Position) reactorHomes.get(idx)).posY);
                else allIn = false;
                idx++;
            }

            if (allIn) {
                phase = 1;
                // The survive banner shows only in mode 0, and only while the core has not yet
                // triggered.
                if (!triggered && mode == 0) {
                    banner.show("reactor_must_survive{", true, 2.0f, 1);
                    banner.start(ColorPalette.lerpRate / 2);
                    SoundPlayer.playSound(38);
                }
            }
        } else if (phase == 1) {
            if (flashing) {
                flashTimer += dt;
                // Ending the flash forces flashOn back to true, so the ring is not left hidden.
                if (flashTimer >= 3.0f) {
                    flashing = false;
                    flashTimer = 0f;
                    flashOn = true;
                } else if (timers.isFired(3)) {
                    flashOn = !flashOn;
                }
            }

            if (mode == 0) {
                if (!triggered) {
                    // The countdown starts on the frame after the core reports locked, or after
                    // onFinished sets triggered.
                    if (reactorCore.isLocked()) {
                        triggered = true;
                    }
                } else {
                    timeLeft -= dt;
                    // onTimeUp runs before timeLeft is pinned to zero, so the label then shows
                    // "0|00" rather than a negative time.
                    if (timeLeft <= 0) {
                        onTimeUp();
                        timeLeft = 0;
                    }
                    updateTimerLabel();
                }
            } else if (mode == 2) {
                // Mode 2 counts down from the first phase-1 frame without waiting for a trigger.
                timeLeft -= dt;
                if (timeLeft <= 0) {
                    onTimeUp();
                    timeLeft = 0;
                }
                updateTimerLabel();
            }
        } else if (phase == 2) {
            float step = 3.0f * 60 * dt;
            Iterator<SpinningSprite> hiter = hudSprites.iterator();
            while (hiter.hasNext()) hiter.next().shiftY(step);
            Iterator<SpinningSprite> eiter = reactorSprites.iterator();
            while (eiter.hasNext()) eiter.next().shiftY(-step);

            boolean allOut = true;
            Iterator<SpinningSprite> hmove = hudSprites.iterator();
            while (hmove.hasNext()) {
                SpinningSprite s = hmove.next();
                // Unlike phase 0, the outward check uses the fixed limits rather than each home
                // plus the offset, so every HUD sprite ends at y = angleLimit and every reactor
                // sprite at negAngleLimit.
                if (s.getY() >= angleLimit)
                    s.setY(angleLimit);
                else allOut = false;
            }
            Iterator<SpinningSprite> emove = reactorSprites.iterator();
            while (emove.hasNext()) {
                SpinningSprite s = emove.next();
                if (s.getY() <= negAngleLimit)
                    s.setY(negAngleLimit);
                else allOut = false;
            }
            // Once every sprite is out, active turns false and later frames skip update and
            // render.
            if (allOut) active = false;
        }

        // These updates run in every phase while active.
        outerRing.update(timers, dt);
        innerRing.update(timers, dt);
        levelLabel.update(timers, dt);
        waveLabel.update(timers, dt);
        joystick.update(timers, dt);
        // Placing the knob each frame at the joystick's position plus the clamped drag keeps it on
        // the joystick while the joystick slides.
        joystickKnob.setPosition(joystick.getX() + dragX, joystick.getY() + dragY);
        joystickKnob.update(timers, dt);
        if (triggered) timeLabel.update(timers, dt);

        Iterator<Button> biter = buttons.iterator();
        while (biter.hasNext()) biter.next().update(timers, dt);

        banner.update(timers, dt);
        if (mode == 0) reactorCore.update(timers, dt);
        else if (mode == 1) mechBoss.update(timers, dt);

        Iterator<ScrollingLabel> iter = sparks.iterator();
        while (iter.hasNext()) iter.next().update(timers, dt);
    }

    /**
     * True only after the slide-in has finished and before enterRecovery().
     */
    public boolean isFighting()     { return phase == 1; }
    /**
     * This needs the same positive innerRing.getCount() that shows the secondary button, and it is false
     * for the whole three-second flash.
     */
    public boolean isShieldReady()  { return innerRing.getCount() > 0 && !flashing; }

    /**
     * Returns null in mode 2, where no boss exists.
     */
    public Sprite getBossBody() {
        if (mode == 0) return reactorCore.getSprite();
        else if (mode == 1) return mechBoss.getSprite();
        else return null;
    }

    public SpriteList<Button> getButtons() { return buttons; }
    public TitleBanner getBanner() { return banner; }
    public RoundDial getOuterRing()     { return outerRing; }
    public RoundDial getInnerRing()     { return innerRing; }
    public Button getJoystick()      { return joystick; }

    /** Repositions the joystick and buttons; MainGame.charSide mirrors the layout. */
    public void layoutButtons() {
        // The joystick texture follows MainGame.charSize. Call this again after charSize or
        // charSide changes, then captureHomes(), so the slide targets match the new layout.
        joystick.setTexture(SpriteAtlas.getUiStateSprite(MainGame.charSize));
        // With charSide true, the joystick sits bottom-left, 10 units in from the edges, and the
        // primary button bottom-right with the secondary button to its left; false mirrors this.
        if (MainGame.charSide) {
            joystick.setPosition(-ColorPalette.edgeMargin + joystick.getWidth() / 2f + 10,
                (-ColorPalette.lerpRate) + joystick.getHeight() / 2f + 10);
            // The knob is recentred on the joystick's new position.
            joystickKnob.setPosition(joystick.getX(), joystick.getY());
            primaryButton.setPosition(ColorPalette.edgeMargin - primaryButton.getWidth() / 2f,
                (-ColorPalette.lerpRate) + primaryButton.getHeight() / 2f);
            secondaryButton.setPosition(primaryButton.getX() - primaryButton.getWidth() / 2f - secondaryButton.getWidth() / 2f,
                (-ColorPalette.lerpRate) + primaryButton.getHeight() / 2f);
        } else {
            joystick.setPosition(ColorPalette.edgeMargin - joystick.getWidth() / 2f - 10,
                (-ColorPalette.lerpRate) + joystick.getHeight() / 2f + 10);
            joystickKnob.setPosition(joystick.getX(), joystick.getY());
            primaryButton.setPosition(-ColorPalette.edgeMargin + primaryButton.getWidth() / 2f,
                (-ColorPalette.lerpRate) + primaryButton.getHeight() / 2f);
            secondaryButton.setPosition(primaryButton.getX() + primaryButton.getWidth() / 2f + secondaryButton.getWidth() / 2f,
                (-ColorPalette.lerpRate) + primaryButton.getHeight() / 2f);
        }
    }

    /**
     * Called on each phase-1 frame where the countdown has reached zero or below: in mode 0 after
     * triggered is set, and in mode 2.
     */
    public abstract void onTimeUp();
    /**
     * Called from the reactor core's onFinished, after the banner is shown and triggered is set;
     * only mode 0 builds that core.
     */
    public abstract void onCoreTriggered();
}
