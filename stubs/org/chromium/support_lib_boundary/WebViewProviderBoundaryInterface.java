/* Stand-in for the WebView support library's boundary (served in androidx.webkit, whose interface
 * has none of the members the code calls): the provider's side of one WebView. */
package org.chromium.support_lib_boundary;

import android.webkit.WebView;

public interface WebViewProviderBoundaryInterface {
    WebView getWebView();
}
