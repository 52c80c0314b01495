/*
 * Wraps ListenActivity.updateProgress in a Runnable, so a progress update can be posted to run
 * later.
 */
package com.prinerio.captainslog;

class ListenUpdateRunnable implements Runnable {
    final ListenActivity activity;

    ListenUpdateRunnable(ListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateProgress();
    }
}
