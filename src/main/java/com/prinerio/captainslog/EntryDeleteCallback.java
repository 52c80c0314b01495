package com.prinerio.captainslog;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.s;
import com.google.android.gms.drive.o;

/**
 * Callback to display message when an entry is deleted.
 */
class EntryDeleteCallback implements s<o> {
    final ListenActivity activity;

    EntryDeleteCallback(ListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(o deleteMetadataResult) {
        if (!deleteMetadataResult.a().e()) {
            Log.e(activity.logTag, "entry delete failed.");
            Toast.makeText(activity, "Error deleting entry", Toast.LENGTH_LONG).show();
            return;
        }
        Log.i(activity.logTag, "entry delete complete.");
        Toast.makeText(activity, "Entry Deleted", Toast.LENGTH_LONG).show();
        // Only a delete that succeeded shows the toast and closes the activity.
        activity.finish();
    }
}
