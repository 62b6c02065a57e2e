/* Stand-in for the ads SDK (not served by any reachable registry): the builder of one SDK task,
 * which applies its function to the input and fails with a TimeoutException past its time. */
package com.google.android.gms.internal.ads;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import u1.a_2;

public class Sb0 {
    private static final Timer TIMER = new Timer("sdk-task-timeout", true);
    private final Object input;
    private km0 function;
    private long timeoutMillis = -1;

    Sb0(Object input) {
        this.input = input;
    }

    public Sb0 f(km0 function) {
        this.function = function;
        return this;
    }

    public Sb0 i(int timeout, TimeUnit unit) {
        this.timeoutMillis = unit.toMillis(timeout);
        return this;
    }

    public Fb0 a() {
        Fb0 task = new Fb0();
        try {
            a_2 result = function.a(input);
            result.addListener(() -> Dm0.forward(result, task), Runnable::run);
        } catch (Exception e) {
            task.setException(e);
        }
        if (timeoutMillis >= 0 && !task.isDone()) {
            TIMER.schedule(new TimerTask() {
                @Override
                public void run() {
                    task.setException(new TimeoutException("Timed out after " + timeoutMillis + " ms"));
                }
            }, timeoutMillis);
        }
        return task;
    }
}
