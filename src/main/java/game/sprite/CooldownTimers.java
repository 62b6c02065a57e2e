/*
 * Turns per-step time deltas into six periodic pulses, with periods 0.025, 0.05, 0.1, 0.2, 0.4 and
 * 0.8 in the units of dt. Call advance once per step, then read isFired; a flag is true only for
 * the step in which its period elapsed.
 */
package game.sprite;

public class CooldownTimers {

    private float tick025 = 0.0f, tick050 = 0.0f, tick100 = 0.0f, tick200 = 0.0f, tick400 = 0.0f, tick800 = 0.0f;
    private boolean fired025 = false, fired050 = false, fired100 = false, fired200 = false, fired400 = false, fired800 = false;

    /**
     * Codes 1 to 6 select the periods from shortest to longest; any other code returns false.
     */
    public boolean isFired(final int cooldown) {

        if (cooldown == 1)
            return fired025;

        if (cooldown == 2)
            return fired050;

        if (cooldown == 3)
            return fired100;

        if (cooldown == 4)
            return fired200;

        if (cooldown == 5)
            return fired400;

        if (cooldown == 6)
            return fired800;

        return false;
    }

    public void advance(final float dt) {

        tick025 += dt;

        if (tick025 >= 0.025f) {
            // Subtracting one period keeps the overshoot: with dt 0.016 the second call reaches
            // 0.032, fires and keeps 0.007. A dt larger than the period carries over and fires
            // again on later calls, once per call.
            tick025 -= 0.025f;
            fired025 = true;
        } else
            fired025 = false;

        tick050 += dt;

        if (tick050 >= 0.05f) {
            tick050 -= 0.05f;
            fired050 = true;
        } else
            fired050 = false;

        tick100 += dt;

        if (tick100 >= 0.1f) {
            tick100 -= 0.1f;
            fired100 = true;
        } else
            fired100 = false;

        tick200 += dt;

        if (tick200 >= 0.2f) {
            tick200 -= 0.2f;
            fired200 = true;
        } else
            fired200 = false;

        tick400 += dt;

        if (tick400 >= 0.4f) {
            tick400 -= 0.4f;
            fired400 = true;
        } else
            fired400 = false;

        tick800 += dt;

        if (tick800 >= 0.8f) {
            tick800 -= 0.8f;
            fired800 = true;
        } else
            fired800 = false;

    }

}
