/*
 * Main screen with a record toggle and a list of recent recordings. recordClick flips isRecording,
 * and setRecordingState starts or stops audioRecorder, turns the volume view on or off and hides
 * the list while recording. onCreate gives audioRecorder the application context, the app, the
 * account name and a RecordingStatusHandler bound to this activity. Once Drive is ready,
 * RecentEntriesLoader starts with this activity. recentFiles backs fileAdapter, and taps on the
 * list go to RecentEntryClickListener. The menu opens the browse, search, account and about
 * screens.
 */
package com.prinerio.captainslog;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class MainActivity extends DriveBaseActivity
{
    TextView recordLengthView;
    TextView listTitleView;
    private MediaPlayer   player = null;
    private boolean isRecording = false;
    int recordCount = 0;
    RecordVolumeView volumeView;
    private boolean isPaused = false;
    Activity activity;
    /**
     * Made while the activity is constructed, before onCreate; the setters in onCreate have to run
     * before the first recordClick.
     */
    private com.velrono.garage.android.recorder.Mp3Recorder audioRecorder = new com.velrono.garage.android.recorder.Mp3Recorder(22050);
    private ListView recentListView;
    View emptyListView;
    AudioFileAdapter fileAdapter;

    ArrayList<AudioFile> recentFiles;

    private void setRecordingState(boolean recordingState) {

        if (recordingState){
            audioRecorder.startRecording();
            volumeView.setActive(true);
            // INVISIBLE rather than GONE keeps the list's space in the layout, so the screen does
            // not reflow while recording.
            recentListView.setVisibility(View.INVISIBLE);
            listTitleView.setVisibility(View.INVISIBLE);

        } else {
            audioRecorder.stopRecording();
            volumeView.setActive(false);
            recentListView.setVisibility(View.VISIBLE);
            listTitleView.setVisibility(View.VISIBLE);
        }
    }

    final void loadRecentEntries() {
        // A new loader for each call, given this activity.
        RecentEntriesLoader entryLoader = new RecentEntriesLoader(this);
        entryLoader.execute();
    }


    @Override
    protected void onDriveReady() {
        loadRecentEntries();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recentListView = (ListView)findViewById(R.id.recentListView);
        emptyListView = findViewById(R.id.empty_list_item);
        volumeView = (RecordVolumeView)findViewById(R.id.recordVolumeView);
        recordLengthView = (TextView) findViewById(R.id.recordlengthTextView);
        listTitleView = (TextView)findViewById(R.id.bottomListTitle);
        activity = this;
        // Has to exist before the adapter below is built on it.
        recentFiles  = new ArrayList();
        audioRecorder.setContext(getApplicationContext());
        audioRecorder.setApp((CaptainsLogApp) getApplication());
        // Passes accountName as it stands after super.onCreate; it is handed over only here.
        audioRecorder.setAccountName(accountName);
        audioRecorder.setHandler(new RecordingStatusHandler(this));
        fileAdapter = new AudioFileAdapter(this, R.layout.recent_list_item, recentFiles);
        recentListView.setAdapter(fileAdapter);
        recentListView.setOnItemClickListener(new RecentEntryClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The running recording, if any, ends and is saved.
        audioRecorder.stopRecording();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Each listed item starts its screen and then reaches the superclass call, whose value
            // is returned; unlisted items go straight there.
            case R.id.action_datebrowse:
                Intent datesIntent = new Intent(this, BrowseActivity.class);
                startActivity(datesIntent);
                break;
            case R.id.action_search:
                Intent searchIntent = new Intent(this, SearchActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.action_switchaccount:
                Intent switchIntent = new Intent(this, ChooseAccountActivity.class);
                startActivity(switchIntent);
                break;
            case R.id.action_about:
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                startActivity(aboutIntent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("AudioRecordTest", "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("AudioRecordTest", "onStart");
    }

    public void recordClick(View button) {
            // The state is applied before the flag flips. With isRecording false, the call starts
            // recording and the flag then becomes true.
            setRecordingState(!isRecording);
            isRecording=!isRecording;
    }

}
