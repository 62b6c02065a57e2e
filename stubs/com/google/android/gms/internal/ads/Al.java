/* Stand-in for the ads SDK (not served by any reachable registry): the interstitial loader for one
 * ad unit, loading through the stand-in InterstitialAd. */
package com.google.android.gms.internal.ads;

import android.content.Context;

import ads.AdRequest;
import ads.loader.InterstitialAd;
import ads.loader.LoadListener;

public class Al {
    private final Context context;
    private final String adUnitId;

    public Al(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void f(AdRequest request, LoadListener listener) {
        InterstitialAd.load(context, adUnitId, request, listener);
    }
}
