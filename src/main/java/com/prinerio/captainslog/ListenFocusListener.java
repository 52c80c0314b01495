/*
 * Receives focus changes for a ListenActivity view but does nothing with them, so attaching it has
 * no effect.
 */
package com.prinerio.captainslog;

import android.view.View;

class ListenFocusListener
        implements View.OnFocusChangeListener {
    final ListenActivity activity;

    ListenFocusListener(ListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }
}
