/*
 * Holds the settings and shared state for recording microphone audio to MP3 in a Drive folder,
 * while the work runs on a RecordingThread that reads this object's package fields. Callers set
 * the context, handler, app and account name, then call startRecording; stopRecording clears the
 * flag that the thread's loop checks. The thread calls getOrCreateFolder to find or make the
 * CaptainsLog folder.
 */
package com.velrono.garage.android.recorder;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.api.k;
import com.google.android.gms.drive.h;
import com.google.android.gms.drive.m;
import com.google.android.gms.drive.p;
import com.google.android.gms.drive.q;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.b;
import com.google.android.gms.drive.query.c;
import com.google.android.gms.drive.query.d;
import com.google.android.gms.drive.s;
import com.google.android.gms.drive.t;
import com.prinerio.captainslog.CaptainsLogApp;

import java.security.InvalidParameterException;

/**
 * 録音が行われるクラス
 * 
 */
public class Mp3Recorder {

    static {
        // Runs once when the class is first initialized; if the mp3lame library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError.
        System.loadLibrary("mp3lame");
    }

    Handler handler;

    /**
     * Always above zero, since the constructor rejects 0 and negatives; RecordingThread uses it
     * for the capture and encoder rates.
     */
    int sampleRate;

    CaptainsLogApp app;
    /**
     * 録音中かどうか
     */
    boolean recording = false;

    com.google.android.gms.drive.k driveFolder;
    k driveClient;
    private boolean ready = false;

    Context context;

    String accountName;

    /**
     * コンストラクタです。
     * 
     * @param sampleRate
     *            サンプリングレート
     * @throws InvalidParameterException
     *             sampleRateに0以下が設定された場合
     */
    public Mp3Recorder(int sampleRate) {
        if (sampleRate <= 0) {
            throw new InvalidParameterException("Invalid sample rate specified.");
        }
        this.sampleRate = sampleRate;
    }

    /**
     * Returns the app's cached folder if there is one. Otherwise it runs a query with the values
     * CaptainsLog and the Drive folder MIME type, then uses the first match or creates the folder.
     * It returns null if the query or the creation fails. A folder found or made here is stored in
     * driveFolder but not in app.driveFolder.
     */
    final com.google.android.gms.drive.k getOrCreateFolder() {
        // When app.driveFolder is non-null, it is returned as is and the Drive query is skipped.
        if (app.driveFolder != null) {
            Log.i("RecMicToMp3", "Using app cached value.");
            return app.driveFolder;
        }
        com.google.android.gms.drive.k rootFolder = com.google.android.gms.drive.a.h.b(driveClient);
        Query query = new c()
                .a(b.a(d.a, (Object) "CaptainsLog"))
                .a(b.a(d.b, (Object) "application/vnd.google-apps.folder"))
                .a();
        h result =
                rootFolder.a(driveClient, query).a();
        // A failed lookup says nothing of the folder, so none is made.
        if (!result.a().e()) {
            Log.e("RecMicToMp3", "Error while looking for the folder");
            return null;
        }
        q buffer = result.b();
        // Zero matches lead to creation; with several matches, only the first, index 0, is used.
        if (buffer.b() == 0) {
            Log.i("RecMicToMp3", "Folder Does not Yet Exist");
            s changeSet = new t()
                    .c("CaptainsLog")
                    .a();
            m folderResult =
                    rootFolder.a(driveClient, changeSet).a();
            if (!folderResult.a().e()) {
                Log.e("RecMicToMp3", "Error while trying to create the folder");
                return null;
            }
            driveFolder = folderResult.b();
            Log.i("RecMicToMp3", "Created the folder!");
        } else {
            p metadata = buffer.b(0);
            Log.i("RecMicToMp3", "Found Existing!");
            driveFolder = com.google.android.gms.drive.a.h.b(driveClient, metadata.d());
        }
        buffer.c();
        return driveFolder;
    }

    /**
     * 録音を開始する
     * 
     */
    public void startRecording() {

        // The flag is set here, so a second call during the thread's Drive and encoder setup
        // starts no second thread; RecordingThread sets it again once that setup is done.
        if (!recording) {
            recording = true;
            Thread recordingThread = new RecordingThread(this);

            recordingThread.start();
        }
    }

    /**
     * The context and account name are read when RecordingThread starts, so these setters must be
     * called before startRecording.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setApp(CaptainsLogApp app) {
        this.app = app;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * 録音を終了する
     * 
     */
    public void stopRecording() {
        // Returns at once; the thread sees the cleared flag on its next loop check, after its
        // current read, and then flushes and saves the file.
        recording = false;

    }

}
