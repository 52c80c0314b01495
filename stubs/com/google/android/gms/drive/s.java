package com.google.android.gms.drive;

import java.util.Properties;

/**
 * Stand-in for a metadata change set: only the fields it carries change.
 */
public class s {
    private final Properties changes;

    s(Properties changes) {
        this.changes = changes;
    }

    void applyTo(Properties metadata) {
        metadata.putAll(changes);
    }
}
