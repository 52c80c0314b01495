/*
 * Opens ListenActivity for the tapped recent entry, passing its Drive id and the AudioFile itself
 * as intent extras.
 */
package com.prinerio.captainslog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RecentEntryClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    RecentEntryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, final View view,
                            int position, long id) {

        // position indexes recentFiles directly, so the list must be in the adapter's order when
        // clicked.
        AudioFile audioFile = activity.recentFiles.get(position);

        Intent listenIntent = new Intent(activity, ListenActivity.class);
        listenIntent.putExtra("driveid", audioFile.driveId);
        listenIntent.putExtra("audiofile", audioFile);
        activity.startActivity(listenIntent);
    }
}
