/*
 * Keeps one WebViewHost, set at construction and never reassigned.
 */
package ads.cache;

/**
 * Joins the JavaScript tasks to the host of their WebView.
 */
public class JsBridge {
    final WebViewHost host;

    public JsBridge(WebViewHost host) {
        this.host = host;
    }
}
