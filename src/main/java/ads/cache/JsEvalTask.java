/*
 * Runnable that runs a fixed script in the bridge host's web view; the null callback discards any
 * result.
 */
package ads.cache;

public final class JsEvalTask implements Runnable {
    public final JsBridge bridge;
    public final String script;

    public JsEvalTask(JsBridge bridge, String script) {
        this.bridge = bridge;
        this.script = script;
    }

    @Override
    public final void run() {
        WebViewHost.getWebView(this.bridge.host).evaluateJavascript(this.script, null);
    }
}
