package com.prinerio.captainslog;

import android.widget.SeekBar;

class ListenSeekBarListener
        implements SeekBar.OnSeekBarChangeListener {
    final ListenActivity activity;

    ListenSeekBarListener(ListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code has fromUser false and is ignored, so programmatic updates never
        // seek. seekTo takes milliseconds, so the bar's range must be in milliseconds. A move made
        // before the player exists is ignored too.
        if (fromUser && activity.mediaPlayer != null) {
            activity.mediaPlayer.seekTo(progress);
            seekBar.setProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
