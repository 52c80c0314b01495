package com.prinerio.captainslog;

import java.util.TimerTask;

/**
 * Calls the service on every timer tick.
 */
class RecordTimerTask extends TimerTask {
    final RecordService service;

    RecordTimerTask(RecordService service) {
        super();
        this.service = service;
    }

    @Override
    public void run() {
        // This runs on the Timer's own thread, not the UI thread.
        service.onTimerTick();
    }
}
