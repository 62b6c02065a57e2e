/* Stand-in for the game engine's sound (plain: it plays nothing): keeps whether the clip plays,
 * loops or is paused, and at what volume. */
package audio;

public class SoundClip {
    private boolean playing;
    private boolean looping;
    private boolean paused;
    private float volume;

    public void play(float volume) {
        start(volume, false);
    }

    public void loop(float volume) {
        start(volume, true);
    }

    private void start(float volume, boolean looping) {
        this.volume = volume;
        this.looping = looping;
        this.playing = true;
        this.paused = false;
    }

    public void stop() {
        playing = false;
        looping = false;
        paused = false;
    }

    public void pause() {
        paused = playing;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public boolean isLooping() {
        return looping;
    }

    public float getVolume() {
        return volume;
    }
}
