package com.google.android.gms.drive.query;

import com.google.android.gms.drive.p;

/**
 * Stand-in for the searchable metadata fields: a the title, b the MIME type.
 */
public final class d {
    public static final d a = new d("title");
    public static final d b = new d("mimeType");

    private final String name;

    private d(String name) {
        this.name = name;
    }

    String of(p entry) {
        return entry.get(name);
    }
}
