/*
 * Shows a month calendar and lists the recordings of the selected day below it. The calendar view
 * reports a day tap and the two month arrows through the listener methods implemented here. Each
 * of these updates selectedDate or monthOffset and then starts background tasks: MonthCountTask
 * and DayFilesTask, each given this activity. dayFiles backs the adapter on the list view.
 * onDriveReady starts the first load, and loadFilesForDate does nothing but show a toast until the
 * connection check passes and a folder is known.
 */
package com.prinerio.captainslog;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.disegnator.robotocalendar.RobotoCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Lets the user pick a date on a calendar and lists the recordings of that day.
 * Selecting a recording opens it in a
 * {@link com.prinerio.captainslog.ListenActivity}.
 */
public class BrowseActivity extends DriveBaseActivity
        implements com.disegnator.robotocalendar.d{
    RobotoCalendarView calendarView;
    ListView fileListView;
    View emptyListView;

    /**
     * The adapter is built on this same instance in onCreate.
     */
    ArrayList dayFiles;
    private Calendar calendar;
    AudioFileAdapter fileAdapter;
    String logTag = "BrowseActivity";
    Date selectedDate;
    /**
     * Months between the shown month and the current one, for example -1 for last month or 2 for
     * two months ahead. showMonth rebuilds the calendar from today every time, so this offset is
     * the only month state kept.
     */
    private int monthOffset;

    private void reloadMonth() {
        loadMonthFiles();
    }

    private void loadFilesForDate() {
        // Both the client check and a known folder are needed; otherwise a toast asks the user to
        // retry and nothing loads. The task gets the whole activity rather than the date.
        if (!apiClient.d() || driveFolder == null) {
            Toast toast = Toast.makeText(this, "Not yet connected. Please try in a moment.", Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        DayFilesTask fileTask = new DayFilesTask(this);
        fileTask.execute();
    }

    /**
     * Shows the month monthOffset months from the current one, with the same day of it selected.
     */
    private void showMonth() {
        // A fresh calendar each time, so stepping back twice from offset 0 shows the month two
        // before the current one. Calendar.add keeps the day of the month but clamps it, so a 31st
        // moved into a 30-day month becomes the 30th, and that day becomes selectedDate.
        calendar = Calendar.getInstance(Locale.getDefault());
        calendar.add(Calendar.MONTH, monthOffset);
        calendarView.a(calendar);
        calendarView.a(new Date());
        selectedDate = calendar.getTime();
        calendarView.b(selectedDate);
    }

    private void loadMonthFiles() {
        // The month task starts even when loadFilesForDate then stops at its connection check.
        MonthCountTask monthTask = new MonthCountTask(this);
        monthTask.execute();
        loadFilesForDate();
    }

    @Override
    public void a(Date date) {
        calendarView.b(date);
        selectedDate = date;
        loadFilesForDate();
        com.google.android.gms.b.l tracker = ((CaptainsLogApp)getApplication()).getAnalyticsTracker();
        tracker.a(new com.google.android.gms.b.g()
                        .a("CalBrowse")
                        .b("DateSelect")
                        .c("DayView")
                        .a()
        );
    }

    @Override
    public void b() {
        // Steps one month back and reloads; selectedDate moves with the month.
        monthOffset = monthOffset - 1;
        showMonth();
        loadMonthFiles();
        com.google.android.gms.b.l tracker = ((CaptainsLogApp)getApplication()).getAnalyticsTracker();
        tracker.a(new com.google.android.gms.b.g()
                .a("CalBrowse")
                .b("MonthChange")
                .c("Back")
                .a()
        );
    }

    @Override
    protected void onDriveReady() {
        // The first load waits for this, because loadFilesForDate needs the connection and the
        // folder.
        reloadMonth();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);

        Log.i(logTag, "Browse onCreate");
        
        calendarView = (RobotoCalendarView) findViewById(R.id.robotoCalendarPicker);

        fileListView = (ListView) findViewById(R.id.fileListView);
        emptyListView = findViewById(R.id.empty_list_item);

        fileListView.setEmptyView(emptyListView);

        // This activity implements the calendar listener interface methods
        calendarView.setRobotoCalendarListener(this);
        // Initialize the RobotoCalendarView with the default locale
        monthOffset = 0;
        // At start the calendar shows the current month with today selected, which matches
        // monthOffset 0.
        calendar = Calendar.getInstance(Locale.getDefault());
        calendarView.a(calendar);

        calendarView.a(calendar.getTime());
        calendarView.b(calendar.getTime());
        selectedDate = calendar.getTime();
        dayFiles = new ArrayList();
        fileAdapter = new AudioFileAdapter(this, R.layout.recent_list_item, dayFiles);
        fileListView.setAdapter(fileAdapter);
        ListView.OnItemClickListener itemListener = new BrowseItemClickListener(this);
        fileListView.setOnItemClickListener(itemListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void p_() {
        // Steps one month forward, the counterpart of b().
        monthOffset = monthOffset + 1;
        showMonth();
        loadMonthFiles();
        com.google.android.gms.b.l tracker = ((CaptainsLogApp)getApplication()).getAnalyticsTracker();
        tracker.a(new com.google.android.gms.b.g()
                .a("CalBrowse")
                .b("MonthChange")
                .c("Forward")
                .a()
        );
    }
}
