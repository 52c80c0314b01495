/*
 * Runs a title search in SearchActivity's folder and shows the matches. searchFiles reads the
 * search field, queries folder for audio whose title contains that text, and turns each result
 * into an AudioFile. showResults then replaces the activity's results in place and notifies
 * adapter on the main thread. Unlike DayFilesTask, titles containing "deleted" are not excluded.
 */
package com.prinerio.captainslog;

import android.os.AsyncTask;

import com.google.android.gms.drive.query.Query;

import java.util.ArrayList;

class SearchTask
        extends AsyncTask<Void, Void, ArrayList> {
    final SearchActivity activity;

    SearchTask(SearchActivity activity) {
        this.activity = activity;
    }

    protected ArrayList searchFiles(Void... params) {
        // The text is read once, when the background work starts, so edits made during the query
        // do not affect this search.
        String searchString = activity.searchText.getText().toString();

        ArrayList results = new ArrayList();

        // Audio files whose title contains the search text
        Query query = new com.google.android.gms.drive.query.c()
                        .a(com.google.android.gms.drive.query.b.a(com.google.android.gms.drive.query.d.b, (Object) "audio/mpeg"))
                        .a(com.google.android.gms.drive.query.b.a(com.google.android.gms.drive.query.d.a, searchString))
                        .a(new com.google.android.gms.drive.query.f().a(com.google.android.gms.drive.query.g.a).a())
                        .a();

        com.google.android.gms.drive.h result = activity.folder.a(activity.apiClient, query).a();
        com.google.android.gms.drive.q buffer = result.b();

        for (int i=0;i<buffer.b(); i++) {
            AudioFile audioFile = AudioFile.fromMetadata(buffer.b(i));
            results.add(audioFile);
        }

        buffer.c();

        return results;
    }

    protected void showResults(ArrayList files) {
        // Clearing and refilling keeps the same list object the adapter was built on.
        activity.results.clear();
        activity.results.addAll(files);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        return searchFiles(params);
    }

    @Override
    protected void onPostExecute(ArrayList files) {
        showResults(files);
    }
}
