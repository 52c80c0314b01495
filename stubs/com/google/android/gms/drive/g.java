package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the result of opening contents: b() the contents, null on failure.
 */
public class g extends com.google.android.gms.common.api.r {
    private final Contents contents;

    g(Status status, Contents contents) {
        super(status);
        this.contents = contents;
    }

    public Contents b() {
        return contents;
    }
}
