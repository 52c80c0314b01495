package com.google.android.gms.drive;

import java.util.Properties;

/**
 * Stand-in for the metadata change set builder: c() the title, b() the MIME type, a(String) the
 * description, a() builds the change set.
 */
public class t {
    private final Properties changes = new Properties();

    public t c(String title) {
        changes.setProperty(p.TITLE, title);
        return this;
    }

    public t b(String mimeType) {
        changes.setProperty(p.MIME_TYPE, mimeType);
        return this;
    }

    public t a(String description) {
        changes.setProperty(p.DESCRIPTION, description);
        return this;
    }

    public s a() {
        return new s(changes);
    }
}
