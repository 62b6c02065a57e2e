/* Stand-in for the Mobile Ads SDK (not served by any reachable registry): initialization answers
 * through the main looper. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.initialization.InitializationStatus;
import ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back on the main thread with a fresh status and starts nothing, unlike the Mobile
        // Ads SDK, which initializes its adapters before calling back.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
