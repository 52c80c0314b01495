package com.google.android.gms.common.api;

import android.os.Bundle;

/**
 * Stand-in for the Play services client's connection callbacks: a_ on connection, a on suspension.
 */
public interface m {
    void a_(Bundle connectionHint);

    void a(int cause);
}
