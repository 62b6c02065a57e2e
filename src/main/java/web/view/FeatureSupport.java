/*
 * Static pass-through that asks WebViewFeature whether a named feature is supported.
 */
package web.view;

import webcompat.WebViewFeature;

public abstract class FeatureSupport {
    public static boolean isSupported(String feature) {
        return WebViewFeature.isSupported(feature);
    }
}
