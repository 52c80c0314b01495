package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the result of creating a folder: b() the new folder, null on failure.
 */
public class m extends com.google.android.gms.common.api.r {
    private final k folder;

    m(Status status, k folder) {
        super(status);
        this.folder = folder;
    }

    public k b() {
        return folder;
    }
}
