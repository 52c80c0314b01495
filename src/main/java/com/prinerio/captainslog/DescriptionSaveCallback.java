/*
 * Applies a saved description to ListenActivity's audioFile once the save result arrives, and logs
 * either outcome. Unlike DescriptionClearCallback, it leaves focus and the save button as they
 * are.
 */
package com.prinerio.captainslog;

import android.util.Log;

class DescriptionSaveCallback
        implements com.google.android.gms.common.api.s {

    final ListenActivity activity;
    final String description;

    DescriptionSaveCallback(ListenActivity activity, String description) {
        this.activity = activity;
        this.description = description;
    }

    @Override
    public void a(com.google.android.gms.common.api.r result) {
        // The result is cast before use, so this callback must only be attached to a save whose
        // result has that type; any other type throws ClassCastException.
        onDescriptionSaved((com.google.android.gms.drive.o)result);
    }

    /**
     * audioFile keeps its old text until this callback runs, and when the save failed.
     */
    public void onDescriptionSaved(com.google.android.gms.drive.o result) {
        if (!result.a().e()) {
            Log.e(activity.logTag, "description save failed.");
            return;
        }
        Log.i(activity.logTag, "description save complete.");
        activity.audioFile.description = description;
    }

}
