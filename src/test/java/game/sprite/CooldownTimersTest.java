/*
 * Checks CooldownTimers. Channels 1 to 6 each fire once per advance, and each carries its leftover
 * time into later advances; channels 0 and 7 never fire.
 */
package game.sprite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CooldownTimersTest {

    @Test
    public void eachTimerFiresOncePerCallAndKeepsTheRemainder() {
        CooldownTimers timers = new CooldownTimers();
        timers.advance(0.06f);
        assertTrue(timers.isFired(1));
        assertTrue(timers.isFired(2));
        assertFalse(timers.isFired(3));

        // Channel 1 fires again with no new time, from the 0.06 carried over, but channel 2 does
        // not.
        timers.advance(0f);
        assertTrue(timers.isFired(1));
        assertFalse(timers.isFired(2));

        timers.advance(0f);
        assertFalse(timers.isFired(1));

        timers.advance(0.8f);
        for (int cooldown = 1; cooldown <= 6; cooldown++) {
            assertTrue(timers.isFired(cooldown));
        }
        assertFalse(timers.isFired(0));
        assertFalse(timers.isFired(7));
    }
}
