package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the result of a folder query: b() the matching entries.
 */
public class h extends com.google.android.gms.common.api.r {
    private final q buffer;

    h(Status status, q buffer) {
        super(status);
        this.buffer = buffer;
    }

    public q b() {
        return buffer;
    }
}
