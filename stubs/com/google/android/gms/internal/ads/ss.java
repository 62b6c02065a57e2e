/* Stand-in for the ads SDK (not served by any reachable registry): the SDK's shared executors; this one runs each task at once on the calling thread. */
package com.google.android.gms.internal.ads;

public final class ss {
    public static Pm0 a = Runnable::run;
}
