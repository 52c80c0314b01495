/*
 * Runs the main screen's recent list and ListenActivity against entries held by TestDrive, with a
 * Robolectric MediaPlayer whose calls in a refused state fail as on a device. Tests cover which
 * entries are listed and how, playback and seeking, and what survives pausing or stopping the
 * player screen. They also cover saving a description and deleting by renaming. The helpers keep
 * both screens' lifecycles in device order: main stops while an entry is open, then restarts and
 * reloads its list when it closes.
 */
package com.prinerio.captainslog;

import static com.prinerio.captainslog.TestDrive.ACCOUNT;
import static com.prinerio.captainslog.TestDrive.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.drive.k;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EntriesTest {
    private k folder;
    /**
     * Set by signIn and startMain and used by the helpers, so startMain must run before
     * listenToFirst or backToMain.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Before
    public void signIn() {
        TestDrive.signIn(ACCOUNT);
        folder = TestDrive.folder(ACCOUNT);
        // Every media source reports a 65000 ms duration and a 10 ms preparation delay, matching
        // the 65-second entries below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 10));
        // Calls in a state the device refuses throw, as they do there.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
    }

    private void startMain(int entries) throws Exception {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // The list arrives after setup returns; a non-empty title together with the expected count
        // means it has loaded.
        waitFor(() -> main.listTitleView.getText().length() > 0 && main.recentFiles.size() == entries);
    }

    /** Taps the list's first entry, as the user does, and opens it once Drive has it playing. */
    private ActivityController<ListenActivity> listenToFirst() throws Exception {
        ListView list = main.findViewById(R.id.recentListView);
        shadowOf(list).performItemClick(0);
        // Main is paused and stopped as it would be when the entry's screen covers it, so
        // backToMain can restart it.
        mainController.pause().stop();
        ActivityController<ListenActivity> listen =
                Robolectric.buildActivity(ListenActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Playback starts only once the file has been fetched, so the player may still be null.
        waitFor(() -> listen.get().mediaPlayer != null && listen.get().mediaPlayer.isPlaying());
        return listen;
    }

    /** Leaves the entry's screen and comes back to the main screen, which loads its list again. */
    private void backToMain(ActivityController<ListenActivity> listen, int entries) throws Exception {
        listen.pause().stop().destroy();
        // Clearing the title lets the wait below see the fresh load, not the one before.
        main.listTitleView.setText("");
        mainController.restart().resume();
        waitFor(() -> main.listTitleView.getText().length() > 0 && main.recentFiles.size() == entries);
    }

    @Test
    public void recentListShowsFiveNewestNotDeleted() throws Exception {
        TestDrive.addEntry(ACCOUNT, folder, "20261210080000-30.mp3", "Morning log", 10);
        TestDrive.addEntry(ACCOUNT, folder, "20261211080000-45.mp3", null, 10);
        TestDrive.addEntry(ACCOUNT, folder, "20261213080000-3700.mp3", null, 10);
        TestDrive.addEntry(ACCOUNT, folder, "20261209080000-5.mp3", null, 10);
        TestDrive.addEntry(ACCOUNT, folder, "20261214080000-12.mp3", null, 10);
        TestDrive.addEntry(ACCOUNT, folder, "20261215080000-60.mp3", null, 10);
        // Seven entries: the deleted one is dropped, and the rest are sorted newest first and cut
        // to five. The 5-second entry, the oldest, is therefore left out.
        TestDrive.addEntry(ACCOUNT, folder, "20261216080000-5-deleted.mp3", null, 10);
        startMain(5);

        assertEquals("Recent Entries", main.listTitleView.getText().toString());
        assertEquals(View.GONE, main.emptyListView.getVisibility());
        String[] titles = {"Dec 15, 2026 8:00 AM", "Dec 14, 2026 8:00 AM", "Dec 13, 2026 8:00 AM",
                "Dec 11, 2026 8:00 AM", "Dec 10, 2026 8:00 AM"};
        // Taken from the seconds in each name: 60 gives 1:00, 12 gives 0:12, and 3700, over an
        // hour, gives 01:01:40 with hours and minutes padded.
        String[] lengths = {"1:00", "0:12", "01:01:40", "0:45", "0:30"};
        ListView list = main.findViewById(R.id.recentListView);
        for (int i = 0; i < 5; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
            assertEquals(lengths[i], ((TextView) row.findViewById(R.id.txtLength)).getText().toString());
            // Only the last row, the one added with a description, shows the description view.
            assertEquals(i == 4 ? View.VISIBLE : View.GONE, row.findViewById(R.id.txtDescription).getVisibility());
        }
    }

    @Test
    public void emptyFolderShowsGettingStarted() throws Exception {
        startMain(0);

        // With no entries, the title becomes the getting_started text and the empty view shows.
        assertEquals(main.getString(R.string.getting_started), main.listTitleView.getText().toString());
        assertEquals(View.VISIBLE, main.emptyListView.getVisibility());
    }

    @Test
    public void tappedEntryPlaysPausesAndSeeks() throws Exception {
        TestDrive.addEntry(ACCOUNT, folder, "20261215080000-65.mp3", null, 2048);
        startMain(1);
        ListenActivity listen = listenToFirst().get();

        assertEquals("Dec 15, 2026 8:00 AM", ((TextView) listen.findViewById(R.id.title)).getText().toString());
        // 2048 bytes shows as 2 kb, and the 65 seconds in the name as 1:05. durationView gets the
        // same 1:05 from the player's 65000 ms.
        assertEquals("Size: 2 kb", ((TextView) listen.findViewById(R.id.sizeTextView)).getText().toString());
        assertEquals("Length: 1:05", ((TextView) listen.findViewById(R.id.totallengthTextView)).getText().toString());
        assertEquals("1:05", listen.durationView.getText().toString());
        ToggleButton toggle = listen.findViewById(R.id.playPauseButton);
        // The toggle is checked while playing, and each tap flips both the toggle and playback.
        assertTrue(toggle.isChecked());

        toggle.performClick();
        assertFalse(listen.mediaPlayer.isPlaying());
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(listen.mediaPlayer.isPlaying());

        SeekBar seekBar = listen.seekBar;
        // The listener is called directly with fromUser true, as a drag would, seeking to 30000
        // ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
        shadowOf(listen.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one more second of playback the position is 31000 ms, give or take 100, and the
        // position text and seek bar follow it.
        assertEquals(31000, listen.mediaPlayer.getCurrentPosition(), 100);
        assertEquals("0:31", ((TextView) listen.findViewById(R.id.postionText)).getText().toString());
        assertEquals(listen.mediaPlayer.getCurrentPosition(), seekBar.getProgress());
    }

    @Test
    public void playerComesBackAfterThePlayerScreenPausesOrStops() throws Exception {
        TestDrive.addEntry(ACCOUNT, folder, "20261215080000-65.mp3", null, 2048);
        startMain(1);
        ActivityController<ListenActivity> listen = listenToFirst();
        ToggleButton toggle = listen.get().findViewById(R.id.playPauseButton);

        // Pausing the screen pauses playback, so one tap after resuming plays again on the same
        // player.
        listen.pause().resume();
        toggle.performClick();
        assertTrue(listen.get().mediaPlayer.isPlaying());

        // After a full stop and restart, a tap leaves the toggle off; it turns on again only once
        // playback restarts by itself.
        listen.pause().stop().restart().resume();
        toggle.performClick();
        assertFalse(toggle.isChecked());
        waitFor(() -> listen.get().mediaPlayer != null && listen.get().mediaPlayer.isPlaying());
        assertTrue(toggle.isChecked());
    }

    @Test
    public void saveAndDeleteBeforeDriveIsReadyAskToTryAgain() throws Exception {
        TestDrive.addEntry(ACCOUNT, folder, "20261215080000-65.mp3", null, 10);
        startMain(1);
        shadowOf((ListView) main.findViewById(R.id.recentListView)).performItemClick(0);
        // Shown, with the main looper not yet run: Drive has not answered.
        ListenActivity listen = Robolectric.buildActivity(ListenActivity.class,
                shadowOf(main).getNextStartedActivity()).create().start().postCreate(null).resume().get();

        // Before the connection answers, save only shows the not-connected toast.
        listen.saveButton.performClick();
        assertEquals("Not yet connected. Please try in a moment.", ShadowToast.getTextOfLatestToast());
        // What the dialog's Delete button calls; the dialog itself answers only once the looper runs.
        listen.deleteRecording();
        // The second toast is delete's, so delete also refuses and leaves the screen open.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(listen.isFinishing());
    }

    @Test
    public void describedEntryShowsItsDescription() throws Exception {
        TestDrive.addEntry(ACCOUNT, folder, "20261215080000-65.mp3", null, 10);
        startMain(1);
        ActivityController<ListenActivity> listen = listenToFirst();

        listen.get().descriptionEdit.setText("Engine trouble");
        listen.get().saveButton.performClick();
        // The save button hides once the description is stored, which is what the wait keys on.
        waitFor(() -> listen.get().saveButton.getVisibility() == View.INVISIBLE);
        backToMain(listen, 1);
        assertEquals("Engine trouble", main.recentFiles.get(0).description);

        ActivityController<ListenActivity> again = listenToFirst();
        assertEquals("Engine trouble", again.get().descriptionEdit.getText().toString());
        // Changed without tapping save: leaving the screen must store it, as the next assert
        // shows.
        again.get().descriptionEdit.setText("Engine fixed");
        backToMain(again, 1);
        assertEquals("Engine fixed", main.recentFiles.get(0).description);
    }

    @Test
    public void deleteAsksThenRenamesTheEntry() throws Exception {
        TestDrive.addEntry(ACCOUNT, folder, "20261215080000-65.mp3", null, 10);
        startMain(1);
        ActivityController<ListenActivity> listen = listenToFirst();

        shadowOf(listen.get()).clickMenuItem(R.id.action_delete);
        // The negative button cancels, so nothing changes and the screen stays open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertFalse(listen.get().isFinishing());

        shadowOf(listen.get()).clickMenuItem(R.id.action_delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete This Entry from Captain's Log?", shadowOf(confirm).getMessage().toString());
        // Confirming renames the entry, shows the Entry Deleted toast and finishes the screen.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(listen.get()::isFinishing);
        assertEquals("Entry Deleted", ShadowToast.getTextOfLatestToast());

        backToMain(listen, 0);
        // The renamed entry counts as deleted, so the list is empty again.
        assertEquals(main.getString(R.string.getting_started), main.listTitleView.getText().toString());
        com.google.android.gms.common.api.k client = TestDrive.client(ACCOUNT);
        // The folder still holds the file under its -deleted name, so delete renames instead of
        // removing.
        assertEquals("20261215080000-65-deleted.mp3", ((com.google.android.gms.drive.h) folder.a(client,
                new com.google.android.gms.drive.query.c().a()).a()).b().b(0).f());
    }
}
