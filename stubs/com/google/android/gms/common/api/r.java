package com.google.android.gms.common.api;

/**
 * Stand-in for the result of a Play services call: a() gives its status.
 */
public abstract class r {
    private final Status status;

    protected r(Status status) {
        this.status = status;
    }

    public Status a() {
        return status;
    }
}
