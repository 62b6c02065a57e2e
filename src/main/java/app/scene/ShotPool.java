/*
 * Owns a fixed ring of Shot objects built in the constructor and recycles them in order. Each fire
 * method takes the shot under the cursor, applies the stored rotation, places and aims it, then
 * advances the cursor. render and update touch only shots that are active, so a shot takes part in
 * each frame from the moment it is aimed for as long as it stays active.
 */
package app.scene;

import game.entity.Probe;
import graphics.SpriteBatch;
import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.util.SpriteList;

import java.util.Iterator;

public class ShotPool extends Actor {
    protected SpriteList shots;
    /**
     * radius holds the constructor's rotation argument and is reapplied to each shot before
     * firing. spread holds its speed argument and is only read back through getSpreadValue.
     */
    protected float radius, spread;
    protected int cursor;

    public ShotPool(ShipController owner, Texture sprites, Texture damage, float rotation, float speed, int amount) {
        super(owner);
        radius = rotation;
        this.spread = speed;
        shots = new SpriteList();

        for (int i = 0; i < amount; i++) {
            Shot shot = new Shot(sprites, damage, owner, rotation, speed);
            shots.add(shot);
        }

        cursor = 0;
    }

    /**
     * Wraps to 0 after the last shot, so with four shots the cursor runs 0, 1, 2, 3, 0.
     */
    private void advanceCursor() {
        cursor++;
        if (cursor > shots.size - 1) {
            cursor = 0;
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        Iterator<Shot> it = shots.iterator();
        Shot shot;

        while (it.hasNext()) {
            shot = it.next();
            if (shot.isActive()) {
                shot.draw(batch);
            }
        }
    }

    @Override
    public void update(CooldownTimers timers, float seconds) {
        Iterator<Shot> it = shots.iterator();
        Shot shot;

        while (it.hasNext()) {
            shot = it.next();
            if (shot.isActive()) {
                shot.update(timers, seconds);
            }
        }
    }

    public Shot getShot(int index) {
        return (Shot) shots.get(index);
    }

    public SpriteList getShots() {
        return shots;
    }

    public int getCount() {
        return shots.size;
    }

    public float getSpreadValue() {
        return spread;
    }

    /**
     * The shot is reused even if it is still active. Rotation and center are set before aimAt,
     * which resets the shot's state, sets its velocity and activates it.
     */
    public void fire(float x, float y, float angle, float extraSpeed) {
        ((Shot) shots.get(cursor)).setRotation(radius);
        ((Shot) shots.get(cursor)).setCenter(x, y);
        ((Shot) shots.get(cursor)).aimAt(angle, extraSpeed);
        advanceCursor();
    }

    public void fireFrom(Probe source, float angle, float extraSpeed) {
        ((Shot) shots.get(cursor)).setRotation(radius);
        ((Shot) shots.get(cursor)).setCenter(source.getCenterX(), source.getCenterY());
        ((Shot) shots.get(cursor)).aimAt(angle, extraSpeed);
        advanceCursor();
    }

    /**
     * Velocity comes from the direction vector times 60 instead of from an angle and speed, so no
     * extra speed is added.
     */
    public void fireVector(float x, float y, float tx, float ty) {
        ((Shot) shots.get(cursor)).setRotation(radius);
        ((Shot) shots.get(cursor)).setCenter(x, y);
        ((Shot) shots.get(cursor)).aimVector(tx, ty);
        advanceCursor();
    }
}
