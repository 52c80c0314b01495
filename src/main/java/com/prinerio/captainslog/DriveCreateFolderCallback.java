/*
 * Completes a folder creation started by DriveFolderCallback. On success it passes the new folder
 * to the owning activity's onFolderReady. On failure it only logs, so onDriveReady is not reached
 * on that path.
 */
package com.prinerio.captainslog;

import android.util.Log;

class DriveCreateFolderCallback
        implements com.google.android.gms.common.api.s {
    final DriveFolderCallback parentCallback;

    /**
     * The parent callback is kept only as a way to reach its activity.
     */
    DriveCreateFolderCallback(DriveFolderCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void a(com.google.android.gms.common.api.r result) {
        onFolderCreated((com.google.android.gms.drive.m)result);
    }

    public void onFolderCreated(com.google.android.gms.drive.m result) {
        if (!result.a().e()) {
            Log.e("GoogleDriveActivity", "Error while trying to create the folder");
        }
        else {
            Log.i("GoogleDriveActivity", "Created the folder!");
            parentCallback.activity.onFolderReady(result.b());
        }
    }
}
