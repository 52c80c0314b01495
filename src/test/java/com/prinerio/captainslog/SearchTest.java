/*
 * Checks SearchActivity against entries written straight into the signed-in account's Drive
 * folder. The first test reaches search through MainActivity's menu, then types text, taps the
 * search button and waits each time for the results to settle. It ends by checking that teardown
 * disconnects the activity's client. The second test starts search with no account signed in and
 * checks both failure messages.
 */
package com.prinerio.captainslog;

import static com.prinerio.captainslog.TestDrive.ACCOUNT;
import static com.prinerio.captainslog.TestDrive.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.android.gms.drive.k;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchButtonListsOnlyMatchingEntries() throws Exception {
        TestDrive.signIn(ACCOUNT);
        k folder = TestDrive.folder(ACCOUNT);
        // Added out of name order, so the ascending order asserted below cannot come from
        // insertion order.
        TestDrive.addEntry(ACCOUNT, folder, "20261216100000-30.mp3", null, 10);
        TestDrive.addEntry(ACCOUNT, folder, "20261215080000-10.mp3", null, 10);
        TestDrive.addEntry(ACCOUNT, folder, "20261216090000-20.mp3", null, 10);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_search);
        // The menu click only records the intent; SearchActivity is built from that intent here.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        SearchActivity search = controller.get();
        waitFor(() -> search.results.size() == 3);

        // A prefix shared by two of the three names keeps just those two.
        search.searchText.setText("20261216");
        search.findViewById(R.id.searchButton).performClick();
        waitFor(() -> search.results.size() == 2);
        assertEquals("20261216090000-20.mp3", search.results.get(0).fileName);
        assertEquals("20261216100000-30.mp3", search.results.get(1).fileName);

        search.searchText.setText("1999");
        search.findViewById(R.id.searchButton).performClick();
        waitFor(() -> search.results.isEmpty());
        assertEquals(View.VISIBLE, search.emptyView.getVisibility());
        controller.pause().stop().destroy();
        // d() reports connection, so destroying the activity must disconnect its client.
        assertFalse(search.apiClient.d());
    }

    @Test
    public void noUsableAccountSaysConnectionFailed() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor(() -> "Drive Connection Failed.".equals(ShadowToast.getTextOfLatestToast()));

        search.findViewById(R.id.searchButton).performClick();
        assertEquals("Not yet connected. Please try in a moment.", ShadowToast.getTextOfLatestToast());
    }
}
