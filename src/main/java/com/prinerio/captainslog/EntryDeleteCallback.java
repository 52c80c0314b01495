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
        Log.i(activity.logTag, "entry delete complete.");
        Toast.makeText(activity, "Entry Deleted", Toast.LENGTH_LONG).show();
        // This runs for every delete result: the toast shows and the activity closes without
        // inspecting deleteMetadataResult.
        activity.finish();
    }
}
