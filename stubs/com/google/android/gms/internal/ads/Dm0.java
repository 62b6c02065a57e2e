/* Stand-in for the ads SDK (not served by any reachable registry): its future helpers. */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

import u1.a_2;

public final class Dm0 {
    /** A future already completed with the value. */
    public static a_2 h(Object value) {
        a_2 future = new a_2();
        future.set(value);
        return future;
    }

    /** A future of the function applied, on the executor, to the input's value; failures pass on. */
    public static a_2 n(a_2 input, km0 function, Executor executor) {
        a_2 output = new a_2();
        input.addListener(() -> {
            if (input.failure() != null) {
                output.setException(input.failure());
                return;
            }
            try {
                a_2 next = function.a(input.value());
                next.addListener(() -> forward(next, output), Runnable::run);
            } catch (Exception e) {
                output.setException(e);
            }
        }, executor);
        return output;
    }

    /** Hands the future's value or failure to the callback, on the executor. */
    public static void r(a_2 future, zm0 callback, Executor executor) {
        future.addListener(() -> {
            if (future.failure() != null) {
                callback.a(future.failure());
            } else {
                callback.b(future.value());
            }
        }, executor);
    }

    static void forward(a_2 from, a_2 to) {
        if (from.failure() != null) {
            to.setException(from.failure());
        } else {
            to.set(from.value());
        }
    }
}
