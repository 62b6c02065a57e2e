/* Stand-in for the WebView support library's boundary (not served by any reachable registry): the
 * provider's side of one WebView. */
package org.chromium.support_lib_boundary;

import android.webkit.WebView;

public interface WebViewProviderBoundaryInterface {
    WebView getWebView();
}
