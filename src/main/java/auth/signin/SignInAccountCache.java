package auth.signin;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

/** caches google signin account info */
public class SignInAccountCache
{
    /**
     * shared instance
     */
    private static SignInAccountCache instance;

    /**
     * instance lock
     */
    private static final Lock instanceLock = new ReentrantLock();

    /**
     * shared preferences for instance
     */
    private final SharedPreferences preferences;

    /**
     * concurrency lock
     */
    private final Lock lock = new ReentrantLock();



    /**
     * Joins a prefix and a key
     * @param prefix prefix
     * @param key the key
     * @return prefix and key separated by a colon
     */
    private static final String scopedKey( String prefix, String key ) {
        // Example: prefix googleSignInAccount and key abc give googleSignInAccount:abc.
        return prefix + ":" + key;
    }


    /** sets shared preferences
     *
     * @param context context
     */
    SignInAccountCache( Context context ) {
        preferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);

    }


    /** locks and returns the shared instance, creating it on first use
     *
     * @param context context
     * @return signin account cache
     */
    public static SignInAccountCache getInstance( Context context ) {
        // Null is rejected before the lock is taken.
        Preconditions.checkNotNull(context);
        instanceLock.lock();

        try {
            if ( null == instance) {
                // Holds the application context rather than the caller's. Once the instance
                // exists, later contexts are ignored.
                instance = new SignInAccountCache( context.getApplicationContext() );
            }

            return instance;
        } finally {
            instanceLock.unlock();
        }

    }


    /**
     * gets account
     * @return account
     */
    public GoogleSignInAccount getSignInAccount() {
        // The default entry names the key under which that account's JSON is stored. A missing or
        // empty name, a missing entry or bad JSON all give null.
        String accountKey = this.getString("defaultGoogleSignInAccount");
        if (TextUtils.isEmpty(accountKey)) {
            return null;
        } else {
            String accountJson = this.getString( scopedKey("googleSignInAccount", accountKey) );

            if (accountJson != null) {
                GoogleSignInAccount googleSignInAccount;

                // A parse failure is swallowed and reported as no account.
                try {
                    googleSignInAccount = GoogleSignInAccount.s0(accountJson);
                } catch (JSONException ignored) {
                    googleSignInAccount = null;
                }

                return googleSignInAccount;
            }
            else {
                return null;
            }
        }
    }

    /**
     * gets string
     * @param key the key
     * @return string
     */
    protected final String getString( String key )
    {
        // The read happens under the lock so it is serialized with other users of this lock.
        this.lock.lock();

        String value;
        try {
            value = this.preferences.getString(key, null);
        } finally {
            lock.unlock();
        }

        return value;
    }

}
