/*
 * Checks WebViewUtils and its helpers against Robolectric's WebView. Supported calls must reach
 * the view, each call must throw UnsupportedOperationException once its feature is marked
 * unsupported, package info must come from the current WebView package, and WebMessagePayload must
 * reject the wrong accessor. The feature flags live as static state in WebViewFeature, so the
 * @After method marks them all supported again for later tests.
 */
package web.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import webcompat.WebViewFeature;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    /**
     * These are the features the tested calls need. unsupportedFeaturesThrow turns each of them
     * off.
     */
    private static final String[] FEATURES = {"WEB_MESSAGE_LISTENER", "MULTI_PROCESS", "SAFE_BROWSING_ENABLE"};

    @After
    public void supportAll() {
        for (String feature : FEATURES) {
            WebViewFeature.setSupported(feature, true);
        }
    }

    @Test
    public void supportedCallsReachTheWebView() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        List<String> messages = new ArrayList<>();

        // With the origin rule "*", the listener is injected as the object named bridge. The test
        // then calls its postMessage and expects the text to reach the listener.
        WebViewUtils.addWebMessageListener(webView, "bridge", Set.of("*"),
                (view, message, sourceUri, isMainFrame, replyProxy) -> messages.add(message.getAsString()));
        Object bridge = shadowOf(webView).getJavascriptInterface("bridge");
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        // getMethod finds only public methods, but invoking one declared in a class not accessible
        // from here throws IllegalAccessException, so access checks are turned off first.
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, "hello");
        assertEquals(List.of("hello"), messages);

        WebViewUtils.removeWebMessageListener(webView, "bridge");
        assertNull(shadowOf(webView).getJavascriptInterface("bridge"));
        WebViewUtils.setSafeBrowsingEnabled(webView, false);
        // Reading the setting back shows that the call reached the view's settings.
        assertFalse(webView.getSettings().getSafeBrowsingEnabled());
        assertTrue(WebViewUtils.isMultiProcessEnabled());
        assertTrue(FeatureSupport.isSupported("MULTI_PROCESS"));
    }

    @Test
    public void unsupportedFeaturesThrow() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        for (String feature : FEATURES) {
            WebViewFeature.setSupported(feature, false);
        }
        assertFalse(FeatureSupport.isSupported("MULTI_PROCESS"));
        // Each call is a Runnable so that it runs inside the loop's try. The expected exception
        // shows that the feature check comes before the null listener or empty origin set is used.
        List<Runnable> calls = List.of(
                () -> WebViewUtils.addWebMessageListener(webView, "bridge", Set.of(), null),
                () -> WebViewUtils.removeWebMessageListener(webView, "bridge"),
                () -> WebViewUtils.setSafeBrowsingEnabled(webView, true),
                WebViewUtils::isMultiProcessEnabled);
        for (Runnable call : calls) {
            try {
                // fail throws AssertionError, which the catch below does not catch, so a call that
                // returns normally fails the test.
                call.run();
                fail();
            } catch (UnsupportedOperationException expected) {
            }
        }
    }

    @Test
    public void packageInfoComesFromTheCurrentWebViewPackage() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.webview";
        // Robolectric's shadow reports this object as the current WebView package, and
        // getPackageInfo must return that same instance.
        org.robolectric.shadows.ShadowWebView.setCurrentWebViewPackage(info);
        assertSame(info, WebViewUtils.getPackageInfo());
    }

    @Test
    public void beforeAndroid8PackageInfoIsReadByReflection() {
        PackageInfo current = new PackageInfo();
        org.robolectric.shadows.ShadowWebView.setCurrentWebViewPackage(current);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced below Android 8.0 (API 26). There the package set above is expected
        // not to be used, and the result is null. The field is static and shared, so finally
        // restores it even if the assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            assertNull(WebViewUtils.getPackageInfo());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void payloadChecksItsAccessorType() {
        // A null string payload gives null from getAsString. A byte payload rejects getAsString,
        // and the exact message is checked.
        assertNull(new WebMessagePayload((String) null, null).getAsString());
        try {
            new WebMessagePayload(new byte[] {1}, null).getAsString();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Wrong data accessor type detected. ArrayBuffer expected, but got String", e.getMessage());
        }
    }
}
