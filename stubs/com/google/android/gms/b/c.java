package com.google.android.gms.b;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Analytics instance: a plain stand-in that only logs.
 */
public class c {
    private static c instance;

    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    /**
     * Only logs here; the real call reports activity starts.
     */
    public void a(Application application) {
        Log.i("Analytics", "activity reports for " + application.getPackageName());
    }

    public l a(int configResId) {
        return new l();
    }
}
