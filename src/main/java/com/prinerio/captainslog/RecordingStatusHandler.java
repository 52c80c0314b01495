/*
 * Turns integer status codes from the recording side into UI updates on MainActivity. Code 1
 * refreshes the recent list and clears the volume and time displays, and codes 2 through 8 each
 * show a long toast. Code 9 sets the volume meter and code 10 the elapsed time. Any other code,
 * including 0, is ignored.
 */
package com.prinerio.captainslog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handle internal status messages of the recording process.
 */
class RecordingStatusHandler extends Handler {
    final MainActivity activity;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * created on a thread that has one, such as the UI thread.
     */
    RecordingStatusHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // recording stopped
                activity.loadRecentEntries();
                activity.volumeView.setPercent(0);
                activity.recordLengthView.setText("");
                break;
            case 3:
                Toast.makeText(activity, "Error Creating File", Toast.LENGTH_LONG).show();
                break;
            case 4:
                Toast.makeText(activity, "Error starting recording", Toast.LENGTH_LONG).show();
                break;
            case 5:
                Toast.makeText(activity, "Error recording audio", Toast.LENGTH_LONG).show();
                break;
            case 6:
                Toast.makeText(activity, "Error encoding audio.", Toast.LENGTH_LONG).show();
                break;
            case 7:
                Toast.makeText(activity, "Error writing file", Toast.LENGTH_LONG).show();
                break;
            case 8:
                Toast.makeText(activity, "Error closing file", Toast.LENGTH_LONG).show();
                break;
            case 9: // volume report
                Bundle data = msg.getData(); //data contains the content of your data bundle
                int amplitude = data.getInt("amplitude");

                // The amplitude is divided by 14000 with no clamping, e.g. 7000 gives 0.5 and
                // 21000 gives 1.5.
                activity.volumeView.setPercent((float) amplitude / 14000);
                break;
            case 10: // recording time update
                Bundle b = msg.getData();
                int seconds = b.getInt("seconds");
                // recordCount keeps the last reported seconds, e.g. 75, which formatDuration
                // renders for the label.
                activity.recordCount = seconds;
                activity.recordLengthView.setText(AudioFile.formatDuration(activity.recordCount));
                break;
            case 2:
                Toast.makeText(activity, "Get Min Buffersize Error", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
