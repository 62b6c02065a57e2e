/*
 * Runnable that starts an interstitial load. run builds the request from the stored builder and
 * passes it, with the listener, to f on a new Al created from the context and ad unit id. An
 * IllegalStateException thrown while building or loading is caught and handed, labelled
 * "InterstitialAd.load", to an object obtained from the context, so it never escapes run.
 */
package ads.loader;

import android.content.Context;

import com.google.android.gms.internal.ads.Al;
import com.google.android.gms.internal.ads.op;

import adrequest.AdRequestBuilder;

public final class InterstitialLoader implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequestBuilder requestBuilder;
    public final LoadListener listener;

    public InterstitialLoader(Context context, String adUnitId, AdRequestBuilder requestBuilder, LoadListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.requestBuilder = requestBuilder;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String adUnitId = this.adUnitId;
        AdRequestBuilder adRequestBuilder = this.requestBuilder;
        LoadListener loadListener = this.listener;
        try {
            new Al(context, adUnitId).f(adRequestBuilder.build(), loadListener);
        } catch (IllegalStateException e) {
            op.c(context).b(e, "InterstitialAd.load");
        }
    }
}
