/*
 * Loads a fixed list of 40 sound clips from an asset store and plays them by index through static
 * methods that share one list and one volume. The constructor fills the list, so it has to run
 * before any other static call; until then the list is null. An id is the clip's position in load
 * order. setSoundEnabled changes only the volume handed to later play and loop calls, not the
 * level of clips already sounding.
 */
package game.sprite;

import audio.SoundClip;

import loading.AssetStore;

import game.util.SpriteList;

import java.util.Iterator;

public final class SoundPlayer {

    /**
     * Shared by all instances and static methods; a second construction replaces it, so later
     * calls reach only the newer clips and nothing here stops the earlier ones.
     */
    private static SpriteList sounds;

    /**
     * Either 0.5 or 0, written only by setSoundEnabled.
     */
    private static float volume;

    public SoundPlayer(final AssetStore assets, final boolean soundEnabled) {

        // Sets the shared volume before loading; since it is static, a later call changes the
        // level for every subsequent play and loop.
        setSoundEnabled(soundEnabled);

        sounds = new SpriteList();
        // Load order fixes the ids: this clip is 0, clickbuy is 8, won is 33 and boss, the last,
        // is 39. Adding or removing a line shifts every later id.
        sounds.add((SoundClip) assets.get("sounds/barrier.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/barrierershot.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/basiclaser.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/beam.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/biglaser.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/bomb.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/bombershot.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/chaffs.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/clickbuy.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/clickno.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/clickyes.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/dockshot1.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/dockshot2.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/doublelaser.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/energyball.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/explosion1.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/explosion2.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/explosion3.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/fightershot.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/flamethrower.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/flares.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/laserdock.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/mediumlaser.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/mines.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/missiles.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/protection.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/rocketershot.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/shotgun.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/spawndock.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/spawnship.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/upgrade1.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/upgrade2.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/upgrade3.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/won.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/engine2.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/lost.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/flip.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/turn.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/init.ogg", SoundClip.class));
        sounds.add((SoundClip) assets.get("sounds/boss.ogg", SoundClip.class));

    }

    /**
     * Loops at 0.675 of the volume: 0.3375 when sound is enabled, 0 when disabled, until
     * stopSound or stopAll. The clip is stopped first so each call starts it anew.
     */
    public static void loopSound(final int id) {

        ((SoundClip) sounds.get(id)).stop();
        ((SoundClip) sounds.get(id)).loop(0.675f * volume);

    }

    /**
     * Pauses every clip in the list; resumeAll continues them, while stopAll ends playback
     * instead.
     */
    public static void pauseAll() {

        Iterator iterator = sounds.iterator();
        while (iterator.hasNext())
            ((SoundClip) iterator.next()).pause();

    }

    /**
     * Plays once at the plain volume, without the 0.675 factor that loopSound applies.
     */
    public static void playSound(final int id) {

        ((SoundClip) sounds.get(id)).stop();
        ((SoundClip) sounds.get(id)).play(volume);

    }

    /**
     * Calls resume on every clip in load order, whether or not pauseAll paused it.
     */
    public static void resumeAll() {

        Iterator iterator = sounds.iterator();
        while (iterator.hasNext()) {

            ((SoundClip) iterator.next()).resume();
        }

    }

    /**
     * Static, so it also works before construction; the value is read at each play or loop call,
     * so clips already playing keep their level.
     */
    public static void setSoundEnabled(final boolean soundEnabled) {

        volume = soundEnabled ? 0.5f : 0.0f;

    }

    /**
     * Stops every clip, including looping and paused ones.
     */
    public static void stopAll() {

        Iterator iterator = sounds.iterator();
        while (iterator.hasNext())
            ((SoundClip) iterator.next()).stop();

    }

    /**
     * Stops one clip by the same load-order id that loopSound and playSound take.
     */
    public static void stopSound(final int id) {

        ((SoundClip) sounds.get(id)).stop();

    }

}
