/*
 * Loads the recordings of the day selected in BrowseActivity and shows them in its list.
 * doInBackground runs a Drive query against the activity's driveFolder and turns each result into
 * an AudioFile. It then hands the app's analytics tracker an event built from the labels
 * "CalBrowse", "FilesList", "Day" and the result count. onPostExecute replaces dayFiles with the
 * results and notifies fileAdapter. driveFolder and apiClient on the activity must be set before
 * the task is executed.
 */
package com.prinerio.captainslog;

import android.os.AsyncTask;

import com.google.android.gms.drive.query.Query;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

class DayFilesTask
        extends AsyncTask<Void, Void, ArrayList> {

    final BrowseActivity activity;

    DayFilesTask(BrowseActivity activity) {
        this.activity = activity;
    }

    protected ArrayList loadDayFiles(Void... params) {
        // SimpleDateFormat uses the device's default time zone, so the day stamp matched against
        // titles is the local calendar day of selectedDate.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        ArrayList results = new ArrayList();

        // Audio files whose title contains the selected day, skipping deleted ones
        Query query = new com.google.android.gms.drive.query.c()
                .a(com.google.android.gms.drive.query.b.a(com.google.android.gms.drive.query.d.b, (Object) "audio/mpeg"))
                .a(com.google.android.gms.drive.query.b.a(com.google.android.gms.drive.query.d.a, sdf.format(activity.selectedDate)))
                .a(com.google.android.gms.drive.query.b.a(com.google.android.gms.drive.query.b.a(com.google.android.gms.drive.query.d.a, "deleted")))
                .a(new com.google.android.gms.drive.query.f().a(com.google.android.gms.drive.query.g.a).a())
                .a();

        com.google.android.gms.drive.h result = activity.driveFolder.a(activity.apiClient, query).a();
        com.google.android.gms.drive.q buffer = result.b();
        for (int i = 0; i < buffer.b(); i++) {
            AudioFile audioFile = AudioFile.fromMetadata(buffer.b(i));
            results.add(audioFile);
        }

        buffer.c();

        ((CaptainsLogApp)activity.getApplication()).getAnalyticsTracker().a(
            new com.google.android.gms.b.g()
                .a("CalBrowse")
                .b("FilesList")
                .c("Day")
                .a(results.size())
                .a());

        return results;
    }

    /**
     * Runs from onPostExecute on the main thread. The list is changed in place rather than
     * replaced, so the adapter that reads dayFiles sees the new rows once it is notified.
     */
    protected void showDayFiles(ArrayList files) {
        activity.dayFiles.clear();
        activity.dayFiles.addAll(files);
        activity.fileAdapter.notifyDataSetChanged();
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        return loadDayFiles(params);
    }

    @Override
    protected void onPostExecute(ArrayList files) {
        showDayFiles(files);
    }
}
