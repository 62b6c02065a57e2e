package app.error;

import static org.junit.Assert.assertEquals;

import api.Dependency;

import com.google.android.gms.common.api.Status;

import org.junit.Test;

public class ErrorsTest {

    @Test
    public void statusExceptionCarriesItsStatus() {
        Status status = new Status(8, null);
        StatusException exception = new StatusException(status);
        assertEquals("8: ", exception.getMessage());
        assertEquals("7: offline", new StatusException(new Status(7, "offline")).getMessage());
    }

    @Test
    public void missingDependencyNamesTheDependency() {
        assertEquals("Missing games_v2", new MissingDependencyException(new Dependency("games_v2")).getMessage());
    }
}
