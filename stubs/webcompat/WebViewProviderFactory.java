/* Stand-in for the WebView support library (served as androidx.webkit, under other package
 * names than the code's): the provider factory, reaching each WebView directly. */
package webcompat;

import android.os.Build;
import android.webkit.WebView;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public class WebViewProviderFactory {
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return () -> webView;
    }

    public Statics getStatics() {
        return new Statics();
    }

    public static class Statics {
        /** From Android 8 on, WebView renders in a process of its own. */
        public boolean isMultiProcessEnabled() {
            // Decided by API level alone here, while androidx.webkit asks the loaded WebView.
            return Build.VERSION.SDK_INT >= 26;
        }
    }
}
