/*
 * Loads up to five entries from the activity's Drive folder off the UI thread and publishes them
 * to MainActivity's list. doInBackground runs the query, turns each buffered metadata item into an
 * AudioFile and returns a new list. onPostExecute, on the UI thread, swaps that list into
 * recentFiles and picks the title and empty view.
 */
package com.prinerio.captainslog;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.google.android.gms.drive.h;
import com.google.android.gms.drive.q;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.b;
import com.google.android.gms.drive.query.c;
import com.google.android.gms.drive.query.d;
import com.google.android.gms.drive.query.f;
import com.google.android.gms.drive.query.g;

import java.util.ArrayList;

class RecentEntriesLoader extends AsyncTask<Void, Void, ArrayList<AudioFile>> {

    final MainActivity activity;

    RecentEntriesLoader(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected ArrayList<AudioFile> doInBackground(Void... params) {
        ArrayList<AudioFile> files = new ArrayList<AudioFile>();

        Query query = new c()
                .a(b.a(d.b, (Object) "audio/mpeg"))
                .a(b.a(b.a(d.a, "deleted")))
                .a(new f().b(g.a).a())
                .a();

        // driveFolder and apiClient are read from the activity, so both must be set before the
        // task is executed; which entries come first, and so which are kept, is decided by the
        // query.
        h result = activity.driveFolder.a(activity.apiClient, query).a();
        q buffer = result.b();
        // only 5 recent entries are loaded
        for (int i = 0; i < Math.min(5, buffer.b()); i++) {
            // Math.min caps the count: 3 results give 3 entries, and 12 give the first 5.
            files.add(AudioFile.fromMetadata(buffer.b(i)));
        }

        buffer.c();

        return files;
    }

    @Override
    protected void onPostExecute(ArrayList<AudioFile> audioFiles) {
        Log.i("AudioRecordTest", "recent list loaded.");
        // The list is refilled in place rather than replaced, so any holder of the recentFiles
        // reference sees the new entries.
        activity.recentFiles.clear();
        activity.recentFiles.addAll(audioFiles);
        activity.fileAdapter.notifyDataSetChanged();
        // An empty result shows the getting-started title and the empty-list view; one or more
        // entries hide that view.
        if (activity.recentFiles.isEmpty()) {
            activity.listTitleView.setText(R.string.getting_started);
            activity.emptyListView.setVisibility(View.VISIBLE);
        } else {
            activity.listTitleView.setText(R.string.recent_entries);
            activity.emptyListView.setVisibility(View.GONE);
        }
    }
}
