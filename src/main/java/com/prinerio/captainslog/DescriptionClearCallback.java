/*
 * Handles the result of saving a description in ListenActivity. On success it copies the saved
 * text into the activity's audioFile, removes focus from the description field and hides the save
 * button.
 */
package com.prinerio.captainslog;

import android.util.Log;
import android.view.View;

class DescriptionClearCallback
        implements com.google.android.gms.common.api.s {

    final ListenActivity activity;
    final String description;

    /**
     * description is the text that was sent to be saved. It is held here so it is applied to
     * audioFile only after the save reports back.
     */
    DescriptionClearCallback(ListenActivity activity, String description) {
        this.activity = activity;
        this.description = description;
    }

    @Override
    public void a(com.google.android.gms.common.api.r result) {
        onDescriptionSavedAndHide((com.google.android.gms.drive.o)result);
    }

    public void onDescriptionSavedAndHide(com.google.android.gms.drive.o result) {
        // A failed save keeps the old text and leaves the save button up.
        if (!result.a().e()) {
            Log.e(activity.logTag, "description save failed.");
            return;
        }
        activity.audioFile.description = description;

        activity.descriptionEdit.clearFocus();
        activity.saveButton.setVisibility(View.INVISIBLE);
    }

}
