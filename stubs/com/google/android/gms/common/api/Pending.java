package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a pending Play services result. The call it stands for has run when it is made;
 * a() returns the result, a(s) hands it to the callback on the main thread once the calling code
 * has returned.
 */
public final class Pending<R extends r> {
    private final R result;

    public Pending(R result) {
        this.result = result;
    }

    public R a() {
        return result;
    }

    public void a(final s<R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(result);
            }
        });
    }
}
