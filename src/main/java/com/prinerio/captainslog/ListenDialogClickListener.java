/*
 * Deletes the current recording in ListenActivity when any button of the dialog it is attached to
 * is pressed; which button it was is ignored.
 */
package com.prinerio.captainslog;

import android.content.DialogInterface;

class ListenDialogClickListener
        implements DialogInterface.OnClickListener {
    final ListenActivity activity;

    ListenDialogClickListener(ListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteRecording();
    }
}
