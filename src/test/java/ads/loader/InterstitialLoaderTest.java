/*
 * Checks InterstitialLoader.run: the load result arrives later on the main looper, an
 * IllegalStateException from building the request is logged instead of thrown, and any other
 * exception reaches the caller.
 */
package ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import ads.AdRequest;
import adrequest.AdRequestBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Keeps the last ad passed to onAdLoaded, so a test can see whether an ad was delivered and
     * what it was.
     */
    static class RecordingListener extends LoadListener {
        Object loaded;

        @Override
        public void onAdLoaded(Object interstitialAd) {
            loaded = interstitialAd;
        }
    }

    @Test
    public void runLoadsAnInterstitialThroughTheSdk() {
        RecordingListener listener = new RecordingListener();
        new InterstitialLoader(context, "unit", new AdRequestBuilder(), listener).run();
        // Nothing is delivered while run itself executes.
        assertNull(listener.loaded);

        // Running the main looper's queued work delivers the loaded ad.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listener.loaded instanceof InterstitialAd);
    }

    @Test
    public void anIllegalStateExceptionIsReportedUnderTheLoadTag() {
        IllegalStateException failure = new IllegalStateException("not initialized");
        AdRequestBuilder failing = new AdRequestBuilder() {
            @Override
            public AdRequest build() {
                // Thrown while run builds the request, to reach the loader's own exception
                // handling.
                throw failure;
            }
        };

        new InterstitialLoader(context, "unit", failing, new RecordingListener()).run();

        // The failure is logged under the InterstitialAd.load tag with the exception itself
        // attached, not just its message.
        ShadowLog.LogItem reported = ShadowLog.getLogsForTag("InterstitialAd.load").get(0);
        assertSame(failure, reported.throwable);
    }

    @Test(expected = IllegalArgumentException.class)
    public void otherExceptionsEscape() {
        AdRequestBuilder failing = new AdRequestBuilder() {
            @Override
            public AdRequest build() {
                // An exception other than IllegalStateException is not caught by the loader and
                // propagates out of run.
                throw new IllegalArgumentException();
            }
        };
        new InterstitialLoader(context, "unit", failing, new RecordingListener()).run();
    }
}
