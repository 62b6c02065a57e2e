/* Stand-in for the WebView support library (served as androidx.webkit, under other package
 * names than the code's): the current WebView package. */
package webcompat;

import android.content.pm.PackageInfo;
import android.webkit.WebView;

public final class WebViewPackage {
    public static PackageInfo getPackageInfo() {
        // No fallback below Android 8, unlike androidx.webkit.
        return WebView.getCurrentWebViewPackage();
    }
}
