package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the result of creating a file.
 */
public class l extends com.google.android.gms.common.api.r {
    l(Status status) {
        super(status);
    }
}
