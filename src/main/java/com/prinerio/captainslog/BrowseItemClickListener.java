/*
 * Opens ListenActivity for the tapped recording, passing both the recording's Drive id and the
 * whole AudioFile as intent extras.
 */
package com.prinerio.captainslog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BrowseItemClickListener
        implements AdapterView.OnItemClickListener {
    final BrowseActivity activity;

    BrowseItemClickListener(BrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView parent, View v, int position, long id) {

        // position indexes dayFiles directly, the list DayFilesTask fills for the adapter.
        AudioFile file = (AudioFile) activity.dayFiles.get(position);

        Intent listenIntent = new Intent(activity, ListenActivity.class);
        // The extras are stored under the keys "driveid" and "audiofile", so the receiving
        // activity must read them back under those same keys.
        listenIntent.putExtra("driveid", file.driveId);
        listenIntent.putExtra("audiofile", file);
        activity.startActivity(listenIntent);
    }
}
