/*
 * Marks the calendar dates of the selected month that have recordings. In the background it
 * queries driveFolder for the month's audio and counts the results per recordedDate in a HashMap.
 * On the main thread it marks each date key on calendarView. Only the keys are used for marking;
 * the counts are never shown.
 */
package com.prinerio.captainslog;

import android.os.AsyncTask;

import com.disegnator.robotocalendar.RobotoCalendarView;
import com.google.android.gms.drive.query.Query;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class MonthCountTask
        extends AsyncTask<Void, Void, HashMap> {
    final BrowseActivity activity;

    MonthCountTask(BrowseActivity activity) {
        this.activity = activity;
    }

    protected HashMap countFilesByMonth(Void... params) {
        // The six-digit yyyyMM stamp matches every title containing that month, whatever the day.
        // It uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");

        // Audio files whose title contains the selected month, skipping deleted ones
        Query query = new com.google.android.gms.drive.query.c()
                .a(com.google.android.gms.drive.query.b.a(com.google.android.gms.drive.query.d.b, (Object) "audio/mpeg"))
                .a(com.google.android.gms.drive.query.b.a(com.google.android.gms.drive.query.d.a, sdf.format(activity.selectedDate)))
                .a(com.google.android.gms.drive.query.b.a(com.google.android.gms.drive.query.b.a(com.google.android.gms.drive.query.d.a, "deleted")))
                .a(new com.google.android.gms.drive.query.f().a(com.google.android.gms.drive.query.g.a).a())
                .a();

        com.google.android.gms.drive.h result = activity.driveFolder.a(activity.apiClient, query).a();
        com.google.android.gms.drive.q buffer = result.b();

        HashMap monthCounts = new HashMap();

        for (int i = 0; i < buffer.b(); i++) {
            AudioFile audioFile = AudioFile.fromMetadata(buffer.b(i));
            // Keys are whole Date values compared by Date.equals, which compares milliseconds, so
            // files are grouped only when their timestamps are identical, not by calendar day.
            if (!monthCounts.containsKey(audioFile.recordedDate)) {
                monthCounts.put(audioFile.recordedDate, 0);
            }

            // The first time a date is seen, 0 is stored and this line raises it to 1; a second
            // file with the same date raises it to 2.
            monthCounts.put(audioFile.recordedDate, ((Integer)monthCounts.get(audioFile.recordedDate)).intValue() + 1);
        }

        buffer.c();

        return monthCounts;
    }

    /**
     * Runs from onPostExecute on the main thread, so calendarView can be changed here.
     */
    protected void showMonthCounts(HashMap monthCounts) {
        for (Object o : monthCounts.entrySet()) {
            Map.Entry rec = (Map.Entry) o;
            activity.calendarView.a(RobotoCalendarView.a_3, (Date)rec.getKey());
        }
    }

    @Override
    protected HashMap doInBackground(Void... params) {
        return countFilesByMonth(params);
    }

    @Override
    protected void onPostExecute(HashMap monthCounts) {
        showMonthCounts(monthCounts);
    }
}
