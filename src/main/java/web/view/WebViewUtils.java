/*
 * Static helpers over the WebView compatibility layer. The listener, multi-process and
 * safe-browsing calls each check their WebViewFeature first and throw its unsupported exception
 * when it is absent. They then work through an adapter wrapping a provider that the factory
 * creates for the given WebView, or through the factory's statics. getPackageInfo reads the
 * WebView package directly on API level 26 and above, and by reflection below that.
 */
package web.view;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

import webcompat.WebViewAdapter;
import webcompat.WebViewFactoryProvider;
import webcompat.WebViewFeature;
import webcompat.WebViewPackage;
import webcompat.WebViewProviderFactory;

public abstract class WebViewUtils {
    private static final Uri anyOriginUri = Uri.parse("*");
    private static final Uri emptyUri = Uri.parse("");

    /**
     * toArray is called on allowedOriginRules, so the set must be non-null; its rules reach the
     * adapter as a String array.
     */
    public static void addWebMessageListener(WebView webView, String jsObjectName, Set allowedOriginRules, MessageListener listener) {
        if (!WebViewFeature.WEB_MESSAGE_LISTENER.isSupported()) throw WebViewFeature.unsupportedException();
        WebViewUtils.getAdapter(webView).addWebMessageListener(jsObjectName,
                (String[]) allowedOriginRules.toArray(new String[0]), listener);
    }

    private static WebViewProviderBoundaryInterface createProvider(WebView webView) {
        return getFactory().createWebView(webView);
    }

    public static PackageInfo getPackageInfo() {
        return Build.VERSION.SDK_INT >= 26 ? WebViewPackage.getPackageInfo() : loadPackageInfo();
    }

    private static WebViewProviderFactory getFactory() {
        return WebViewFactoryProvider.getProvider();
    }

    /**
     * Reflectively calls the static getLoadedPackageInfo on android.webkit.WebViewFactory. It
     * returns null if the class or method is missing or inaccessible, or if the call itself
     * throws.
     */
    private static PackageInfo loadPackageInfo() {
        try {
            return (PackageInfo) Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo").invoke(null);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            return null;
        }
    }

    /**
     * Creates a new provider and adapter on every call; this class keeps no adapter between
     * operations.
     */
    private static WebViewAdapter getAdapter(WebView webView) {
        return new WebViewAdapter(WebViewUtils.createProvider(webView));
    }

    public static boolean isMultiProcessEnabled() {
        if (!WebViewFeature.MULTI_PROCESS.isSupported()) throw WebViewFeature.unsupportedException();
        return getFactory().getStatics().isMultiProcessEnabled();
    }

    public static void removeWebMessageListener(WebView webView, String jsObjectName) {
        if (!WebViewFeature.WEB_MESSAGE_LISTENER.isSupported()) throw WebViewFeature.unsupportedException();
        WebViewUtils.getAdapter(webView).removeWebMessageListener(jsObjectName);
    }

    public static void setSafeBrowsingEnabled(WebView webView, boolean enable) {
        if (!WebViewFeature.SAFE_BROWSING.isSupported()) throw WebViewFeature.unsupportedException();
        WebViewUtils.getAdapter(webView).setSafeBrowsingEnabled(enable);
    }

    /**
     * Callback registered through addWebMessageListener. It receives the WebView, the payload, the
     * source URI, whether the message came from the main frame, and a ReplyProxy for answering.
     */
    public interface MessageListener {
        void onPostMessage(WebView webView, WebMessagePayload message, Uri sourceUri, boolean isMainFrame, ReplyProxy replyProxy);
    }
}
