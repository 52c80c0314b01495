/*
 * Runs MainActivity under Robolectric with a sine tone fed to every AudioRecord read, to check
 * recording end to end. One tap on volumeView starts recording and a second tap stops it. The
 * saved entry's metadata is then checked, and its bytes are read back through a client for the
 * same account and walked header by header as MP3 frames. The second test destroys the activity
 * mid-recording and waits for the entry to reach the folder anyway.
 */
package com.prinerio.captainslog;

import static com.prinerio.captainslog.TestDrive.ACCOUNT;
import static com.prinerio.captainslog.TestDrive.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.ParcelFileDescriptor;
import android.view.View;

import com.google.android.gms.drive.a;
import com.google.android.gms.drive.h;
import com.google.android.gms.drive.k;
import com.google.android.gms.drive.query.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.FileInputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    /** MPEG-2 layer III bit rates in kbps by header index. */
    private static final int[] BIT_RATES = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

    /** A 440 Hz tone, read at the pace a microphone gives it. */
    private static class Tone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Counts samples across calls, which keeps the phase continuous between buffers; the final
         * total is all the audio the recorder read.
         */
        long sample;

        @Override
        public int readInShortArray(short[] audioData, int offset, int size, boolean isBlocking) {
            for (int i = 0; i < size; i++, sample++) {
                // At 22050 Hz with a peak of 8000, sample 12 gives (short)(8000·sin(1.5046)) =
                // 7982, near the crest.
                audioData[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 22050));
            }
            try {
                // Sleeps as long as the buffer would play, e.g. 1024 samples → 46 ms, so recording
                // time follows the wall clock.
                Thread.sleep(size * 1000L / 22050);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }

    @Test
    public void tapRecordsAnMp3EntryIntoTheFolder() throws Exception {
        Tone tone = new Tone();
        ShadowAudioRecord.setSource(tone);
        TestDrive.signIn(ACCOUNT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.listTitleView.getText().length() > 0);

        main.volumeView.performClick();
        // Because reads are paced, waiting for 0:02 means about two seconds of audio were
        // captured.
        waitFor(() -> main.recordLengthView.getText().toString().equals("0:02"));
        assertEquals(View.INVISIBLE, main.listTitleView.getVisibility());
        assertTrue(main.volumeView.getPercent() > 0.3f);
        main.volumeView.performClick();
        waitFor(() -> main.recentFiles.size() == 1);

        AudioFile entry = main.recentFiles.get(0);
        assertTrue(entry.fileName, entry.fileName.matches("\\d{14}-\\d+\\.mp3"));
        // The stop comes soon after the display reads 0:02, so the whole seconds come to 2.
        assertEquals(2, entry.durationSeconds);
        assertEquals(System.currentTimeMillis(), entry.recordedDate.getTime(), 60000.0);
        assertEquals(View.VISIBLE, main.listTitleView.getVisibility());
        assertEquals("", main.recordLengthView.getText().toString());

        com.google.android.gms.common.api.k client = TestDrive.client(ACCOUNT);
        ParcelFileDescriptor descriptor = a.h.a(client, entry.driveId)
                .a(client, ParcelFileDescriptor.MODE_READ_ONLY, null).a().b().a();
        byte[] mp3;
        try (InputStream in = new FileInputStream(descriptor.getFileDescriptor())) {
            mp3 = in.readAllBytes();
        }
        assertEquals(entry.sizeBytes, mp3.length);
        int frames = 0;
        for (int at = 0; at < mp3.length; frames++) {
            // Masking with 0xFE drops the protection bit, so frames with or without a CRC both
            // match.
            assertEquals("frame sync at " + at, 0xFFF2, ((mp3[at] & 0xFF) << 8) | (mp3[at + 1] & 0xFE));
            int bitRate = BIT_RATES[(mp3[at + 2] & 0xF0) >> 4];
            // Length in bytes is 576 samples × kbps × 1000 / 8 / 22050, i.e. 72000 × kbps / 22050,
            // plus the padding bit; at 32 kbps that is 104 or 105 bytes.
            at += 72000 * bitRate / 22050 + ((mp3[at + 2] >> 1) & 1);
        }
        // All the audio read is in the file: 576 samples a frame, less the encoder's delay and padding.
        assertEquals(tone.sample, frames * 576, 2 * 1152);
    }

    @Test
    public void leavingWhileRecordingStopsAndSavesTheEntry() throws Exception {
        ShadowAudioRecord.setSource(new Tone());
        TestDrive.signIn(ACCOUNT);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> main.listTitleView.getText().length() > 0);

        main.volumeView.performClick();
        waitFor(() -> main.recordLengthView.getText().length() > 0);
        controller.pause().stop().destroy();
        com.google.android.gms.common.api.k client = TestDrive.client(ACCOUNT);
        k folder = ((CaptainsLogApp) main.getApplication()).driveFolder;
        // Checked with a fresh client rather than the activity's, so the entry must have been
        // saved although the activity was torn down mid-recording.
        waitFor(() -> ((h) folder.a(client, new c().a()).a()).b().b() == 1);
    }
}
