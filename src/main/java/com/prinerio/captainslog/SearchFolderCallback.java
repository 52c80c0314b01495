/*
 * Handles the CaptainsLog folder lookup started by SearchActivity.findAppFolder. With no match it
 * creates the folder under rootFolder and lets SearchCreateFolderCallback finish. With a match it
 * sets the activity's folder from the first entry and runs a search at once. It mirrors
 * DriveFolderCallback, but writes to SearchActivity.folder instead of calling onFolderReady.
 */
package com.prinerio.captainslog;

import android.util.Log;

class SearchFolderCallback
        implements com.google.android.gms.common.api.s {

    final SearchActivity activity;
    final com.google.android.gms.drive.k rootFolder;

    SearchFolderCallback(SearchActivity activity, com.google.android.gms.drive.k rootFolder) {
        this.activity = activity;
        this.rootFolder = rootFolder;
    }

    @Override
    public void a(com.google.android.gms.common.api.r result) {
        onFolderResult((com.google.android.gms.drive.h)result);
    }

    public void onFolderResult(com.google.android.gms.drive.h result) {
        // A failed lookup says nothing of the folder, so none is made and folder stays null.
        if (!result.a().e()) {
            Log.e(activity.LOG_TAG, "Error while looking for the folder");
            return;
        }
        com.google.android.gms.drive.q buffer = result.b();
        // No folder found yet, so create it
        if (buffer.b() == 0) {
            Log.i(activity.LOG_TAG, "Folder Does not Yet Exist");

            com.google.android.gms.drive.s changeSet = new com.google.android.gms.drive.t().c("CaptainsLog").a();

            rootFolder.a(activity.apiClient, changeSet).a(new SearchCreateFolderCallback(this));
        }
        else {
            // Only the first match is used when several folders share the name.
            com.google.android.gms.drive.p foundFolder = buffer.b(0);
            Log.i(activity.LOG_TAG, "Found Existing!");

            activity.folder = com.google.android.gms.drive.a.h.b(activity.apiClient, foundFolder.d());

            // folder is already set by this point, so a ready client goes straight to a SearchTask
            // with the current search text, which may still be empty.
            activity.runSearch();
        }

        // Close the buffer
        buffer.c();
    }
}
