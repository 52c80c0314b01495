package com.google.android.gms.drive.query;

/**
 * Stand-in for the sortable metadata fields: a the title.
 */
public final class g {
    public static final d a = d.a;

    private g() {
    }
}
