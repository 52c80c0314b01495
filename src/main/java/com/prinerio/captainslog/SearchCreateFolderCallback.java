/*
 * Finishes creating the CaptainsLog folder for SearchActivity. On success it stores the new folder
 * on the activity and runs a search at once, using whatever text has been typed so far. On failure
 * it only logs and leaves folder unchanged.
 */
package com.prinerio.captainslog;

import android.util.Log;

class SearchCreateFolderCallback
        implements com.google.android.gms.common.api.s {
    final SearchFolderCallback parentCallback;

    SearchCreateFolderCallback(SearchFolderCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void a(com.google.android.gms.common.api.r result) {
        onFolderCreated((com.google.android.gms.drive.m)result);
    }

    public void onFolderCreated(com.google.android.gms.drive.m result) {
        if (!result.a().e()) {
            Log.e(parentCallback.activity.LOG_TAG, "Error while trying to create the folder");
        }
        else {
            parentCallback.activity.folder = result.b();
            Log.i(parentCallback.activity.LOG_TAG, "Created the folder!");

            parentCallback.activity.runSearch();
        }
    }
}
