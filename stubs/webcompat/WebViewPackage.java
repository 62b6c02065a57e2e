/* Stand-in for the WebView support library (not served by any reachable registry): the current WebView package. */
package webcompat;

import android.content.pm.PackageInfo;
import android.webkit.WebView;

public final class WebViewPackage {
    public static PackageInfo getPackageInfo() {
        return WebView.getCurrentWebViewPackage();
    }
}
