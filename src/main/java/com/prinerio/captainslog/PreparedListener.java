/*
 * Fills ListenActivity's duration label and seek bar from the prepared player, then calls the
 * activity's PlayPause.
 */
package com.prinerio.captainslog;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final OpenContentsCallback outer;

    PreparedListener(OpenContentsCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // getDuration is in milliseconds, and integer division gives whole seconds, e.g. 93500
        // becomes 93, while the seek bar keeps milliseconds.
        outer.activity.durationView.setText(AudioFile.formatDuration(outer.activity.mediaPlayer.getDuration() / 1000));
        outer.activity.seekBar.setMax(outer.activity.mediaPlayer.getDuration());
        outer.activity.seekBar.setProgress(outer.activity.mediaPlayer.getCurrentPosition());
        outer.activity.PlayPause();
    }
}
