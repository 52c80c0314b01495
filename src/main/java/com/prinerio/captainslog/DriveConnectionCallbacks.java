/*
 * Receives three callbacks, a(int), a(b) and a_(Bundle), and answers each only by writing a log
 * line under the RecordService tag, reporting a suspended, failed or completed connection. The
 * service given to the constructor is stored, but no callback reads it.
 */
package com.prinerio.captainslog;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.m;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.b;

/**
 * Handle connection to a GoogleApiClient.
 */
class DriveConnectionCallbacks implements m, n {
    final RecordService service;

    DriveConnectionCallbacks(RecordService service) {
        this.service = service;
    }

    @Override
    public void a(int i) {
        Log.i("RecordService", "GoogleApiClient connection suspended");
    }

    @Override
    public void a(b connectionResult) {
        Log.e("RecordService", "GoogleApiClient connection failed!");
    }

    @Override
    public void a_(Bundle bundle) {
        Log.i("RecordService", "GoogleApiClient connected");
    }
}
