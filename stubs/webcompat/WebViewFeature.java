/* Stand-in for the WebView support library (served as androidx.webkit, under other package
 * names than the code's): its features. Every feature is supported until a test's own call turns
 * it off. */
package webcompat;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class WebViewFeature {
    private static final Set<String> UNSUPPORTED = ConcurrentHashMap.newKeySet();

    public static final WebViewFeature WEB_MESSAGE_LISTENER = new WebViewFeature("WEB_MESSAGE_LISTENER");
    public static final WebViewFeature MULTI_PROCESS = new WebViewFeature("MULTI_PROCESS");
    public static final WebViewFeature SAFE_BROWSING = new WebViewFeature("SAFE_BROWSING_ENABLE");

    private final String name;

    private WebViewFeature(String name) {
        this.name = name;
    }

    public static boolean isSupported(String feature) {
        // Any name not turned off counts as supported here, unlike androidx.webkit, where support
        // depends on the installed WebView APK.
        return !UNSUPPORTED.contains(feature);
    }

    public static void setSupported(String feature, boolean supported) {
        if (supported) {
            UNSUPPORTED.remove(feature);
        } else {
            UNSUPPORTED.add(feature);
        }
    }

    public boolean isSupported() {
        return isSupported(name);
    }

    public static UnsupportedOperationException unsupportedException() {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}
