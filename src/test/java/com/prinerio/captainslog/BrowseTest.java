/*
 * Drives BrowseActivity's month calendar against entries added through TestDrive. Days with
 * entries take the MARKED colour, and tapping a day fills dayFiles with its entries in time order.
 * Tapping a listed entry starts ListenActivity with it, and the header's first control moves one
 * month back. The second test taps a day before the connection is ready and expects the
 * not-connected toast.
 */
package com.prinerio.captainslog;

import static com.prinerio.captainslog.TestDrive.ACCOUNT;
import static com.prinerio.captainslog.TestDrive.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.drive.k;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * Text colour of a day that has at least one entry, compared as an ARGB int.
     */
    private static final int MARKED = 0xFFD32F2F;

    private static String day(Calendar calendar) {
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
    }

    /**
     * Day cells are tagged with their day of month, so this finds the cell for that day in
     * whichever month is shown.
     */
    private static TextView cell(BrowseActivity activity, Calendar calendar) {
        return activity.calendarView.findViewWithTag(calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void calendarMarksDaysListsTheirEntriesAndMovesByMonth() throws Exception {
        TestDrive.signIn(ACCOUNT);
        k folder = TestDrive.folder(ACCOUNT);
        Calendar today = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        // Another day of this month: the 1st, or the 2nd when today is the 1st.
        other.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // Added out of time order so the list's sorting is tested. The 100000 entry carries the
        // deleted suffix and must not be listed.
        TestDrive.addEntry(ACCOUNT, folder, day(today) + "090000-20.mp3", null, 10);
        TestDrive.addEntry(ACCOUNT, folder, day(today) + "080000-10.mp3", null, 10);
        TestDrive.addEntry(ACCOUNT, folder, day(today) + "100000-5-deleted.mp3", null, 10);
        TestDrive.addEntry(ACCOUNT, folder, day(other) + "080000-30.mp3", null, 10);
        TestDrive.addEntry(ACCOUNT, folder, day(lastMonth) + "080000-40.mp3", null, 10);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_datebrowse);
        ActivityController<BrowseActivity> controller =
                Robolectric.buildActivity(BrowseActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        BrowseActivity browse = controller.get();
        // Waits for both the day list and another day's marking, since either may still be loading
        // when setup returns.
        waitFor(() -> browse.dayFiles.size() == 2 && cell(browse, other).getCurrentTextColor() == MARKED);

        assertEquals(day(today) + "080000-10.mp3", ((AudioFile) browse.dayFiles.get(0)).fileName);
        assertEquals(day(today) + "090000-20.mp3", ((AudioFile) browse.dayFiles.get(1)).fileName);
        assertEquals(MARKED, cell(browse, today).getCurrentTextColor());
        Calendar blank = Calendar.getInstance();
        // The 3rd, or the 4th when today is the 3rd. Since other is the 1st or 2nd, this day never
        // has an entry.
        blank.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 3 ? 4 : 3);
        assertNotEquals(MARKED, cell(browse, blank).getCurrentTextColor());

        cell(browse, other).performClick();
        waitFor(() -> browse.dayFiles.size() == 1);
        assertEquals(day(other) + "080000-30.mp3", ((AudioFile) browse.dayFiles.get(0)).fileName);

        ListView list = browse.findViewById(R.id.fileListView);
        shadowOf(list).performItemClick(0);
        Intent listen = shadowOf(browse).getNextStartedActivity();
        assertEquals(ListenActivity.class.getName(), listen.getComponent().getClassName());
        assertEquals(day(other) + "080000-30.mp3", ((AudioFile) listen.getParcelableExtra("audiofile")).fileName);
        // Stopping and restarting with the list cleared shows that the day last tapped is loaded
        // again when the screen returns.
        controller.pause().stop();
        browse.dayFiles.clear();
        controller.restart().resume();
        waitFor(() -> browse.dayFiles.size() == 1);
        assertEquals(day(other) + "080000-30.mp3", ((AudioFile) browse.dayFiles.get(0)).fileName);

        browse.dayFiles.clear();
        ((ViewGroup) browse.calendarView.getChildAt(0)).getChildAt(0).performClick();
        waitFor(() -> browse.dayFiles.size() == 1 && cell(browse, lastMonth).getCurrentTextColor() == MARKED);
        // lastMonth is today minus one month. The selected day is therefore today's day of month,
        // or that month's last day when Calendar.add has to clamp.
        assertEquals(day(lastMonth), new SimpleDateFormat("yyyyMMdd").format(browse.selectedDate));
        assertEquals(new SimpleDateFormat("MMMM yyyy").format(lastMonth.getTime()),
                ((TextView) ((ViewGroup) browse.calendarView.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals(day(lastMonth) + "080000-40.mp3", ((AudioFile) browse.dayFiles.get(0)).fileName);
    }

    @Test
    public void dayTappedBeforeDriveIsReadySaysNotYetConnected() {
        TestDrive.signIn(ACCOUNT);
        // Only create has run, so the tap comes before the connection is ready.
        BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class).create().get();

        cell(browse, Calendar.getInstance()).performClick();

        assertEquals("Not yet connected. Please try in a moment.", ShadowToast.getTextOfLatestToast());
    }
}
