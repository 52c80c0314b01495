package com.google.android.gms.drive.query;

import com.google.android.gms.drive.p;

import java.util.Comparator;

/**
 * Stand-in for the sort order builder: a(field) ascending, b(field) descending, a() builds it.
 */
public class f {
    private Comparator<p> order;

    public f a(d field) {
        // Each call, here or in b, replaces the order set before, so only the last field named
        // sorts the entries, whereas the library's builder adds one more sort key with each call.
        order = Comparator.comparing(field::of);
        return this;
    }

    public f b(d field) {
        order = Comparator.comparing(field::of, Comparator.reverseOrder());
        return this;
    }

    public Comparator<p> a() {
        return order;
    }
}
