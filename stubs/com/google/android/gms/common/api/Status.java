package com.google.android.gms.common.api;

/**
 * Stand-in for the status of a Play services call; e() says it succeeded.
 */
public final class Status {
    private final boolean success;

    public Status(boolean success) {
        this.success = success;
    }

    public boolean e() {
        return success;
    }
}
