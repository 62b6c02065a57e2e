/* Stand-in for the WebView support library (not served by any reachable registry): gives the provider factory. */
package webcompat;

public final class WebViewFactoryProvider {
    private static final WebViewProviderFactory PROVIDER = new WebViewProviderFactory();

    public static WebViewProviderFactory getProvider() {
        return PROVIDER;
    }
}
