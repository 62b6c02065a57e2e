/* Stand-in for the ads SDK (not served by any reachable registry): the scheduler that hands loaded signals to a listener on an executor. */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class sI {
    private final MI listener;
    private final Executor executor;

    public sI(MI listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
