/*
 * Handles the search for the CaptainsLog folder under the Drive root, started by
 * DriveBaseActivity.resolveFolder. With no match it asks rootFolder to create a folder named
 * CaptainsLog, and DriveCreateFolderCallback continues from there. With one or more matches it
 * hands the activity the first one through onFolderReady. A failed search only logs.
 */
package com.prinerio.captainslog;

import android.util.Log;

class DriveFolderCallback
        implements com.google.android.gms.common.api.s {
    final DriveBaseActivity activity;
    final com.google.android.gms.drive.k rootFolder;

    DriveFolderCallback(DriveBaseActivity activity, com.google.android.gms.drive.k rootFolder) {
        this.activity = activity;
        this.rootFolder = rootFolder;
    }

    @Override
    public void a(com.google.android.gms.common.api.r result) {
        onFolderResult((com.google.android.gms.drive.h)result);
    }

    public void onFolderResult(com.google.android.gms.drive.h result) {
        // A failed lookup says nothing of the folder, so none is made.
        if (!result.a().e()) {
            Log.e("GoogleDriveActivity", "Error while looking for the folder");
            return;
        }
        com.google.android.gms.drive.q buffer = result.b();
        // No folder found yet, so create it
        if (buffer.b() == 0) {
            Log.i("GoogleDriveActivity", "Folder Does not Yet Exist");

            // The new folder gets the same title that resolveFolder searches for, so the next
            // lookup finds it instead of creating another one.
            com.google.android.gms.drive.s changeSet = new com.google.android.gms.drive.t().c("CaptainsLog").a();

            rootFolder.a(activity.apiClient, changeSet).a(new DriveCreateFolderCallback(this));
        }
        else {
            // When several folders share the name, index 0 is used, so which folder is chosen
            // depends on the order the query returns them in.
            com.google.android.gms.drive.p foundFolder = buffer.b(0);
            Log.i("GoogleDriveActivity", "Found Existing Folder!");
            activity.onFolderReady(com.google.android.gms.drive.a.h.b(activity.apiClient, foundFolder.d()));
        }

        // Close the buffer
        buffer.c();
    }
}
