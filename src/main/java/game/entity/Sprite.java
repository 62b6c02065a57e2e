/*
 * Adds game state to a Probe: a numeric id whose hundreds give a team, an active flag, and the
 * solid, blocking and persistent collision properties. revive, spawnAt and the default onHit
 * switch the active flag. Drawing goes through getDrawX and getDrawY, so an accumulated spin
 * shifts only the image while the box stays where it is.
 */
package game.entity;

import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.CooldownTimers;

import graphics.SpriteBatch;

import math.MathUtil;

/**
 * A game sprite: a box with an id, an active flag that gates its update, drawing and collisions
 * (every sprite starts inactive; revive or spawnAt switches it on), a hit hook and collision
 * properties.
 */
public class Sprite extends Probe {

    /**
     * The sprite's size as built, the grid unit of steering code.
     */
    protected final float cellWidth, cellHeight;
    private int id;
    private boolean active;
    private boolean solid = true;
    private boolean blocking;
    private boolean persistent;
    private float spin;

    public Sprite(ShipController sensor) {
        this(null, null, sensor);
    }

    public Sprite(Texture sprite, ShipController sensor) {
        this(sprite, null, sensor);
    }

    public Sprite(Texture sprite, Texture secondSprite, ShipController sensor) {
        super(sprite, secondSprite, sensor);
        // Read after the Probe constructor has sized the box, so these hold the first frame's
        // size, or 0 without one, and later resizes never change them.
        this.cellWidth = width;
        this.cellHeight = height;
    }

    /**
     * The type id: level item types 301-331, 401 the player, 600-608 projectiles, 605-607 fixed
     * parts.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getKind() {
        return id;
    }

    /**
     * The hundreds of the id (3 enemies, 4 the player, 6 projectiles and parts).
     */
    public int getTeam() {
        // Integer division: 401 gives 4, 605 gives 6, and an id that was never set gives team 0.
        return id / 100;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Solid only while active, so a destroyed sprite stops being solid.
     */
    public boolean isSolid() {
        // Both must hold; a sprite built solid reads as not solid until it is revived.
        return solid && active;
    }

    public void setSolid(boolean solid) {
        this.solid = solid;
    }

    public boolean isBlocker() {
        return blocking;
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    /**
     * A persistent sprite stays where it is placed: collisions never push it.
     */
    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public boolean isPushable() {
        return !persistent;
    }

    /**
     * Places the bottom-left corner at (x, y) and switches the sprite on.
     */
    public void revive(float x, float y) {
        // Because spawnAt calls this, a subclass override such as Entity's also runs when a sprite
        // is spawned by its centre.
        setPosition(x, y);
        setActive(true);
    }

    /**
     * Revives the sprite centred on (x, y).
     */
    public void spawnAt(float x, float y) {
        // A 20 by 10 sprite spawned at (50, 30) gets its corner at (40, 25).
        revive(x - width / 2, y - height / 2);
    }

    /**
     * Called when this sprite touches other. By default the hit switches it off.
     */
    public void onHit(Sprite other) {
        setActive(false);
    }

    /**
     * Moves the drawn image outward along getAngle(): getDrawX()/getDrawY() lie spin units from
     * the corner in that direction.
     */
    public void addSpin(float distance) {
        // Spin adds up and nothing here resets it; with angle 0 and spin 5, the image is drawn 5
        // units right of the corner.
        this.spin += distance;
    }

    public float getDrawX() {
        return getX() + MathUtil.cosDeg(getAngle()) * spin;
    }

    public float getDrawY() {
        return getY() + MathUtil.sinDeg(getAngle()) * spin;
    }

    /**
     * Advances the frames; subclasses add their logic.
     */
    public void update(CooldownTimers timers, float delta) {
        stepAnimation(timers);
    }

    @Override
    public void draw(SpriteBatch batch) {
        drawAt(batch, getDrawX(), getDrawY());
    }

    /**
     * Second draw pass, drawn after every sprite's draw; empty by default.
     */
    public void drawSprite(SpriteBatch batch) {
    }

}
