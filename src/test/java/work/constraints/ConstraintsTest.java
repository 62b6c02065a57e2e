/*
 * Checks the value behaviour of ConstraintsState and NetworkState: equality by field, and the
 * hashCode and toString results fixed by the assertions.
 */
package work.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ConstraintsTest {

    @Test
    public void notMetStatesCompareByReason() {
        ConstraintsState.ConstraintsNotMet three = new ConstraintsState.ConstraintsNotMet(3);
        assertEquals(three, new ConstraintsState.ConstraintsNotMet(3));
        assertNotEquals(three, new ConstraintsState.ConstraintsNotMet(4));
        // A not-met state never equals the shared met instance, even though both are
        // ConstraintsState values.
        assertNotEquals(three, ConstraintsState.ConstraintsMet.INSTANCE);
        // The hash of a not-met state is its reason, 3.
        assertEquals(3, three.hashCode());
        assertEquals("ConstraintsNotMet(reason=3)", three.toString());
    }

    @Test
    public void networkStatesCompareAllFourFlagsInTheirOrder() {
        NetworkState state = new NetworkState(true, false, true, false);
        assertEquals(state, new NetworkState(true, false, true, false));
        assertNotEquals(state, new NetworkState(true, true, true, false));
        assertNotEquals(state, new NetworkState(true, false, true, true));
        // Each flag counts 1 when true, combined in order as h = 31 × h + flag: 1, 32, 993, 30784.
        assertEquals(30784, new NetworkState(true, true, true, true).hashCode());
        assertEquals("NetworkState(isConnected=true, isValidated=false, isMetered=true, isNotRoaming=false)", state.toString());
    }
}
