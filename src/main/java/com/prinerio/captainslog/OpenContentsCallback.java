/*
 * Handles the result of opening a Drive entry's contents for ListenActivity. A failed status
 * clears playRequested; a good one sets it and keeps the file descriptor on the activity. Only
 * while the activity is resumed does it build a MediaPlayer on that descriptor, which prepares
 * asynchronously and then hands off to PreparedListener.
 */
package com.prinerio.captainslog;

import android.media.MediaPlayer;
import android.util.Log;

import com.google.android.gms.common.api.s;
import com.google.android.gms.drive.Contents;
import com.google.android.gms.drive.g;

import java.io.IOException;

class OpenContentsCallback implements s<g> {
    final ListenActivity activity;

    OpenContentsCallback(ListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g contentsResult) {
        if (!contentsResult.a().e()) {
            activity.playRequested = false;
            return;
        }

        activity.playRequested = true;

        Contents contents = contentsResult.b();
        activity.driveFileDescriptor = contents.a();

        Log.i(activity.logTag, "Getting Completed!");

        // When paused, the descriptor is kept but no player is built here.
        if (!activity.isResumed) {
            Log.w(activity.logTag, "getting complete after being paused!");
            return;
        }

        activity.mediaPlayer = new MediaPlayer();
        try {
            activity.mediaPlayer.setDataSource(activity.driveFileDescriptor.getFileDescriptor());
            activity.mediaPlayer.setOnPreparedListener(new PreparedListener(this));
            activity.mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e(activity.logTag, "prepare() failed");
            // The half-built player is released and cleared so the activity holds no unusable
            // instance.
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
        }
    }
}
