/* Stand-in for the WebView support library (served as androidx.webkit, under other package
 * names than the code's): gives the provider factory. */
package webcompat;

public final class WebViewFactoryProvider {
    private static final WebViewProviderFactory PROVIDER = new WebViewProviderFactory();

    public static WebViewProviderFactory getProvider() {
        return PROVIDER;
    }
}
