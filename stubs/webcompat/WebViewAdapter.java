/* Stand-in for the WebView support library (served as androidx.webkit, under other package
 * names than the code's): the compat calls of one WebView, made on the platform WebView. A
 * message listener is a JavaScript object whose postMessage(text) reaches the listener. */
package webcompat;

import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

import web.view.WebMessagePayload;
import web.view.WebViewUtils;

public class WebViewAdapter {
    private final WebView webView;

    public WebViewAdapter(WebViewProviderBoundaryInterface provider) {
        this.webView = provider.getWebView();
    }

    /**
     * allowedOriginRules is ignored here, unlike androidx.webkit, which exposes the object only to
     * frames of matching origins; the reply proxy is always null.
     */
    public void addWebMessageListener(String jsObjectName, String[] allowedOriginRules, WebViewUtils.MessageListener listener) {
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postMessage(String message) {
                String url = webView.getUrl();
                listener.onPostMessage(webView, new WebMessagePayload(message, null), url == null ? Uri.EMPTY : Uri.parse(url), true, null);
            }
        }, jsObjectName);
    }

    public void removeWebMessageListener(String jsObjectName) {
        webView.removeJavascriptInterface(jsObjectName);
    }

    public void setSafeBrowsingEnabled(boolean enabled) {
        webView.getSettings().setSafeBrowsingEnabled(enabled);
    }
}
