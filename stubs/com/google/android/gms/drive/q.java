package com.google.android.gms.drive;

import java.util.List;

/**
 * Stand-in for the buffer of a query's entries: b() the count, b(int) one entry, c() closes it.
 */
public class q {
    private final List<p> entries;

    q(List<p> entries) {
        this.entries = entries;
    }

    public int b() {
        return entries.size();
    }

    public p b(int index) {
        return entries.get(index);
    }

    public void c() {
        entries.clear();
    }
}
