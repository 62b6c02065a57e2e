/*
 * Runnable that evaluates a stored JavaScript string in the web view taken from the bridge's host,
 * discarding the result.
 */
package ads.cache;

public final class JsEvalRetryTask implements Runnable {
    public final JsBridge bridge;
    public final String script;

    public JsEvalRetryTask(JsBridge bridge, String script) {
        this.bridge = bridge;
        this.script = script;
    }

    @Override
    public final void run() {
        WebViewHost.getWebView(this.bridge.host).evaluateJavascript(this.script, null);
    }
}
