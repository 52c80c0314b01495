/*
 * Background service that keeps an elapsed count, shows a notification while it runs, and connects
 * its own Drive client to find or create a folder named "CaptainsLog". onStartService builds the
 * client, connects it and looks up the folder on a separate thread, then shows the notification
 * and starts a timer. RecordTimerTask, given this service, leads to onTimerTick, which passes the
 * running count to send as message what 2. A message with what 1 sets how much each tick adds.
 * onStopService cancels the timer, zeroes the count and removes the notification.
 */
package com.prinerio.captainslog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.drive.query.Query;
import com.service.base.AbstractService;

import java.util.Timer;

public class RecordService extends AbstractService {
    private DriveConnectionCallbacks connectionCallbacks;
    private com.google.android.gms.common.api.k driveClient;
    private com.google.android.gms.drive.k recordingFolder;
    private NotificationManager notificationManager;
    /**
     * One Timer per service instance. onStopService cancels it, and a cancelled Timer cannot be
     * scheduled again.
     */
    private Timer elapsedTimer = new Timer();
    private int elapsedSeconds = 0;
    /**
     * Amount added on each tick; it is 1 until a what-1 message replaces it. With ticks every 250
     * ms and an increment of 1, the count rises by 4 for each second of real time.
     */
    private int tickIncrement = 1;

    private void showNotification()
    {
        // onStopService cancels through this manager, so it relies on this method having run.
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        String text = getString(R.string.service_started,
                getClass().getSimpleName());

        Notification notification = new Notification(R.drawable.ic_launcher,
                text,
                System.currentTimeMillis());
        // Tapping the notification opens MainActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);

        notification.setLatestEventInfo(
                this,
                getClass().getSimpleName(),
                text,
                contentIntent
        );
        // The id is the hash of the class's simple name. onStopService cancels with the same
        // expression, so the two have to stay matched.
        notificationManager.notify(getClass().getSimpleName().hashCode(), notification);
    }

    final void  onTimerTick(){
        try
        {
            elapsedSeconds += tickIncrement;
            // What 2 carries the running total in arg1, and arg2 is 0.
            send(Message.obtain(null, 2, elapsedSeconds, 0));
        }
        catch (Throwable t)
        {
            // An exception escaping a TimerTask ends its Timer. Catching it here keeps later ticks
            // coming when the task calls this method.
            Log.e("TimerTick", "Timer Tick Failed.", t);
        }
    }

    private com.google.android.gms.drive.k ensureRecordingFolder()
    {
        com.google.android.gms.drive.k rootFolder = com.google.android.gms.drive.a.h.b(driveClient);
        // Matches on both the name and the folder MIME type, so a plain file named CaptainsLog
        // does not count.
        Query folderQuery = new com.google.android.gms.drive.query.c()
                .a(com.google.android.gms.drive.query.b.a(com.google.android.gms.drive.query.d.a,
                        (Object) "CaptainsLog"))
                .a(com.google.android.gms.drive.query.b.a(com.google.android.gms.drive.query.d.b,
                        (Object) "application/vnd.google-apps.folder"))
                .a();

        com.google.android.gms.drive.h folderQueryResult =
                rootFolder.a(driveClient, folderQuery).a();
        // A failed lookup says nothing of the folder, so none is made.
        if (!folderQueryResult.a().e()) {
            Log.e("RecordService", "Error while looking for the folder");
            return null;
        }
        com.google.android.gms.drive.q matchingFolders = folderQueryResult.b();
        if (matchingFolders.b() == 0) {
            Log.i("RecordService", "Folder Does not Yet Exist");
            com.google.android.gms.drive.s folderMetadata = new com.google.android.gms.drive.t()
                    .c("CaptainsLog")
                    .a();
            com.google.android.gms.drive.m folderResult =
                    rootFolder.a(driveClient, folderMetadata).a();
            if (!folderResult.a().e()) {
                Log.e("RecordService", "Error while trying to create the folder");
                // On failure null is returned, and stored in recordingFolder.
                return null;
            } else {
                recordingFolder = folderResult.b();
                Log.i("RecordService", "Created the folder!");
            }
        } else {

            // When several folders match, the first one is used.
            com.google.android.gms.drive.p foundFolder = matchingFolders.b(0);
            Log.i("RecordService", "Found Existing!");
            recordingFolder = com.google.android.gms.drive.a.h.b(driveClient, foundFolder.d());
        }
        matchingFolders.c();
        return recordingFolder;
    }
    @Override
    public void onStartService()
    {

        connectionCallbacks = new DriveConnectionCallbacks(this);
        driveClient = new com.google.android.gms.common.api.l(this)
                .a(com.google.android.gms.drive.a.f)
                .a(com.google.android.gms.drive.a.b)
                .a((com.google.android.gms.common.api.m) connectionCallbacks)
                .a((com.google.android.gms.common.api.n) connectionCallbacks)
                .b();
        // Connecting and the folder lookup wait on Drive, so they run off the main thread.
        new Thread() {
            @Override
            public void run() {
                driveClient.b();
                if (driveClient.d()) {
                    // The method also sets recordingFolder itself; this assignment means a null
                    // return clears the field.
                    recordingFolder = ensureRecordingFolder();
                }
            }
        }.start();
        showNotification();
        // Start generating Elapsed timer ticks every 1/4 second.
        elapsedTimer.scheduleAtFixedRate(new RecordTimerTask(this), 0, 250);
    }

    @Override
    public void onReceiveMessage(Message message) {
        // Handle incoming messages.
        if (message.what == 1)
        {
            // arg1 becomes the new increment, so 0 holds the count still and a negative value
            // counts down.
            tickIncrement = message.arg1;
        }
    }

    @Override
    public void onStopService()
    {
        if (elapsedTimer != null) {
            elapsedTimer.cancel();
        }
        // Reset so that a later start counts from zero.
        elapsedSeconds = 0;
        driveClient.b((com.google.android.gms.common.api.m) connectionCallbacks);
        driveClient.b((com.google.android.gms.common.api.n) connectionCallbacks);
        notificationManager.cancel(this.getClass().getSimpleName().hashCode());
        Log.i("MyService", "Service Stopped.");
    }
}
