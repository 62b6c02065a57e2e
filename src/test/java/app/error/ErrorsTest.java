/*
 * Checks the messages of StatusException, which are the status code, a colon and the status
 * message, and of MissingDependencyException, which names the missing Feature.
 */
package app.error;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.common.Feature;

import com.google.android.gms.common.api.Status;

import org.junit.Test;

public class ErrorsTest {

    @Test
    public void statusExceptionCarriesItsStatus() {
        Status status = new Status(8, null);
        StatusException exception = new StatusException(status);
        // A null status message leaves nothing after "8: ".
        assertEquals("8: ", exception.getMessage());
        assertEquals("7: offline", new StatusException(new Status(7, "offline")).getMessage());
    }

    @Test
    public void missingDependencyNamesTheDependency() {
        assertEquals("Missing Feature{name=games_v2, version=1}", new MissingDependencyException(new Feature("games_v2", 1)).getMessage());
    }
}
