package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services client's connection failure listener.
 */
public interface n {
    void a(com.google.android.gms.common.b result);
}
