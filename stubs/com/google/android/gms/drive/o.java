package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the result of updating an entry's metadata.
 */
public class o extends com.google.android.gms.common.api.r {
    o(Status status) {
        super(status);
    }
}
