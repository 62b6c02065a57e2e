/*
 * Wraps one WebView, which the static package-private getter reads from a given host.
 */
package ads.cache;

import android.webkit.WebView;

/**
 * Owns the WebView that the JavaScript tasks run on.
 */
public class WebViewHost {
    private final WebView webView;

    public WebViewHost(WebView webView) {
        this.webView = webView;
    }

    static WebView getWebView(WebViewHost host) {
        return host.webView;
    }
}
