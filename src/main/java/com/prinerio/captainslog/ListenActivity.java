/*
 * Plays one recording stored in Drive and lets the user edit its description or mark it deleted.
 * onCreate reads a DriveId and an AudioFile from the intent extras and fills the static views from
 * them. Once Drive is ready, openDriveFile opens the file, and OpenContentsCallback, given this
 * activity, takes over from there. While the player plays, updateProgress reposts progressUpdater
 * every second to move the position text and the seek bar. onPause pauses playback and saves the
 * description, and onStop releases the player.
 */
package com.prinerio.captainslog;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.drive.DriveId;

public class ListenActivity extends DriveBaseActivity {
    private TextView titleView;
    private TextView sizeView;
    private TextView totalLengthView;
    private TextView positionView;
    TextView durationView;
    /**
     * False from onCreate until onResume, and false again after onPause.
     */
    Boolean isResumed;
    String logTag = "ListenActivity";
    MediaPlayer mediaPlayer;
    ParcelFileDescriptor driveFileDescriptor;
    /**
     * Built as the activity is constructed, on the main thread, so progressUpdater runs there and
     * may touch views.
     */
    Handler progressHandler = new Handler();
    /**
     * Given this activity; onStop cancels it through this same instance.
     */
    Runnable progressUpdater = new ListenUpdateRunnable(this);
    DriveId driveId;
    /**
     * Null until openDriveFile runs; deleteRecording and saveDescription(View) check it and show a
     * toast instead.
     */
    com.google.android.gms.drive.i driveFile;
    EditText descriptionEdit;
    AudioFile audioFile;
    private ToggleButton playPauseButton;
    SeekBar seekBar;
    Button saveButton;
    Boolean playRequested;

    private void openDriveFile() {
        // The handle is stored before the open completes, so the null checks elsewhere already
        // pass while the contents are still loading.
        driveFile = com.google.android.gms.drive.a.h.a(apiClient, driveId);
        driveFile.a(apiClient, ParcelFileDescriptor.MODE_READ_ONLY, null).a(new OpenContentsCallback(this));

    }

    // Entries are not removed; the file is renamed with a "deleted" suffix.
    final void deleteRecording() {
        if (driveFile == null) {
            Toast.makeText(this, "Not yet connected. Please try in a moment.", Toast.LENGTH_LONG).show();
            return;
        }
        // Example: "x.mp3" becomes "x-deleted.mp3". The change set carries only the new name, and
        // EntryDeleteCallback, given this activity, handles the result.
        String newName = audioFile.getFileNameWithSuffix("deleted");
        com.google.android.gms.drive.s changeSet = new com.google.android.gms.drive.t()
                .c(newName)
                .a();
        driveFile.b(apiClient, changeSet).a (new EntryDeleteCallback(this));
    }


    public void PlayPause() {
        // There is nothing to play until OpenContentsCallback has made the player.
        if (mediaPlayer == null) {
            playPauseButton.setChecked(false);
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        // showPlayState brings the toggle in line with the player and, while playing, restarts
        // progress updates.
        showPlayState();
    }

    public void PlayPause(View button) {
        PlayPause();
    }

    @Override
    protected void onDriveReady() {
        openDriveFile();
    }

    public void showPlayState() {
        // Assumes a player exists. PlayPause checks for one, and onPause calls this only inside
        // its own null check.
        if (mediaPlayer.isPlaying()) {
            playPauseButton.setChecked(true);
            updateProgress();
        } else {
            playPauseButton.setChecked(false);
        }
    }

    public void updateProgress() {
        try {
            // Positions are in milliseconds: 65432 shows as 1:05 because the division drops the
            // remainder, while the seek bar takes the raw millisecond value.
            int currentPosition = mediaPlayer.getCurrentPosition();
            positionView.setText(AudioFile.formatDuration(currentPosition / 1000));
            seekBar.setProgress(currentPosition);
            if (mediaPlayer.isPlaying()) {
                // Only a playing player reposts, so after a pause the loop ends within one more
                // run.
                progressHandler.postDelayed(progressUpdater, 1000);
            }
        } catch (IllegalStateException e) {
            Log.w(logTag, "illegal state of player. Position set to 0 as default");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(logTag, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen);
        
        android.app.ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The extras must contain "driveid" and "audiofile"; the AudioFile is rebuilt through its
        // CREATOR.
        Bundle bundle = getIntent().getExtras();
        driveId = (DriveId) bundle.get("driveid");
        audioFile = (AudioFile) bundle.get("audiofile");
        isResumed = false;

        titleView = (TextView) findViewById(R.id.title);
        sizeView = (TextView) findViewById(R.id.sizeTextView);
        totalLengthView = (TextView) findViewById(R.id.totallengthTextView);
        playPauseButton = (ToggleButton) findViewById(R.id.playPauseButton);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        positionView = (TextView) findViewById(R.id.postionText);
        durationView = (TextView) findViewById(R.id.durationText);

        descriptionEdit = (EditText) findViewById(R.id.descriptionEditText);
        saveButton = (Button) findViewById(R.id.saveTextButton);

        titleView.setText(audioFile.title);
        descriptionEdit.setText(audioFile.description);
        descriptionEdit.setOnFocusChangeListener(new ListenFocusListener(this));

        // A width of 1 has no effect on a non-empty string, so the size text prints as it is.
        sizeView.setText(String.format("Size: %1s", audioFile.getSizeText()));
        totalLengthView.setText(String.format("Length: %s", audioFile.getDurationText()));
        seekBar.setOnSeekBarChangeListener(new ListenSeekBarListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.listen, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        Log.i(logTag, "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Only Delete acts, through ListenDialogClickListener given this activity. Keep
                // passes a null listener, which just closes the dialog.
                new AlertDialog.Builder(this)
                        .setIconAttribute(android.R.attr.alertDialogIcon)
                        .setTitle("Delete Entry")
                        .setMessage("Delete This Entry from Captain's Log?")
                        .setPositiveButton("Delete", new ListenDialogClickListener(this))
                        .setNegativeButton("Keep", null)
                        .show();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        Log.i(logTag, "onPause");
        super.onPause();
        isResumed = false;
        // Saves on every pause, whether or not the text changed.
        saveDescription();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                // Paused, not stopped, so that start() can play it again.
                mediaPlayer.pause();
                showPlayState();
            }
        }
    }

    @Override
    protected void onResume() {
        Log.i(logTag, "onResume");
        super.onResume();
        isResumed = true;

    }

    @Override
    protected void onStart() {
        Log.i(logTag, "onStart");
        super.onStart();

    }

    @Override
    protected void onStop() {
        Log.i(logTag, "onStop");
        super.onStop();
        if (mediaPlayer != null) {
            // The pending update is removed before release so that it does not query a released
            // player.
            progressHandler.removeCallbacks(progressUpdater);
            mediaPlayer.release();
            // onStart opens the file again, and a new player is made once Drive is ready.
            mediaPlayer = null;
        }
    }

    public void saveDescription() {
        Log.i(logTag, "starting description save");
        String newDescription = descriptionEdit.getText().toString();
        // Makes its own handle from audioFile.driveId, so it does not depend on openDriveFile
        // having run.
        com.google.android.gms.drive.i descriptionFile = com.google.android.gms.drive.a.h.a(apiClient, audioFile.driveId);
        com.google.android.gms.drive.s changeSet = new com.google.android.gms.drive.t()
                .a(newDescription)
                .a();
        descriptionFile.b(apiClient, changeSet).a(new DescriptionSaveCallback(this, newDescription));

    }

    /**
     * Unlike saveDescription(), this one needs driveFile and hands the result to
     * DescriptionClearCallback.
     */
    public void saveDescription(View view) {
        String newDescription = descriptionEdit.getText().toString();
        com.google.android.gms.drive.s changeSet = new com.google.android.gms.drive.t()
                .a(newDescription)
                .a();
        if (driveFile == null) {
            Toast.makeText(this, "Not yet connected. Please try in a moment.", Toast.LENGTH_LONG).show();
            return;
        }
        driveFile.b(apiClient, changeSet).a(new DescriptionClearCallback(this, newDescription));
    }

}
