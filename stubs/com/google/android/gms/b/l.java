package com.google.android.gms.b;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for an analytics tracker: a(key, value) sets a field sent with later hits, a(Map) sends
 * a hit, which here is only logged.
 */
public class l {
    private final Map<String, String> fields = new HashMap<>();

    public synchronized void a(String key, String value) {
        fields.put(key, value);
    }

    public synchronized void a(Map<String, String> hit) {
        Log.i("Analytics", "hit " + hit + " with " + fields);
    }
}
