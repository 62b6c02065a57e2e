/*
 * Checks that SignInAccountCache reads the default sign-in account from the
 * "com.google.android.gms.signin" preferences. It first follows the "defaultGoogleSignInAccount"
 * id to the "googleSignInAccount:<id>" JSON, then returns null if the id is missing, the entry it
 * names is missing, or the JSON will not parse.
 */
package auth.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInAccountCacheTest {

    @Test
    public void readsTheDefaultAccountBackAndNullWhenItIsMissingOrBroken() {
        Context context = RuntimeEnvironment.getApplication();
        SignInAccountCache cache = SignInAccountCache.getInstance(context);
        android.content.SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);

        assertNull(cache.getSignInAccount());
        preferences.edit().putString("defaultGoogleSignInAccount", "abc").commit();
        // The id alone is not enough: with no entry stored under "googleSignInAccount:abc" the
        // result is still null.
        assertNull(cache.getSignInAccount());

        preferences.edit().putString("googleSignInAccount:abc", "{\"email\":\"player@example.com\"}").commit();
        assertEquals("player@example.com", cache.getSignInAccount().getEmail());

        preferences.edit().putString("googleSignInAccount:abc", "{not json").commit();
        assertNull(cache.getSignInAccount());
    }
}
