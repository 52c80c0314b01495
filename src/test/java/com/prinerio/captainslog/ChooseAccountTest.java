/*
 * Follows the selected account through the app. A first start redirects to ChooseAccountActivity,
 * and a chooser answer is stored as selected_account in captainslog.prefs and opens MainActivity.
 * A failed connection keeps the screen open with an error. After a switch or an application
 * restart, the stored account is read from then on.
 */
package com.prinerio.captainslog;

import static com.prinerio.captainslog.TestDrive.ACCOUNT;
import static com.prinerio.captainslog.TestDrive.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChooseAccountTest {

    private static SharedPreferences prefs() {
        // Robolectric starts each test with a fresh application, so this file holds nothing a test
        // didn't write.
        return RuntimeEnvironment.getApplication().getSharedPreferences("captainslog.prefs", Context.MODE_PRIVATE);
    }

    /** Picks the account in the platform's chooser as the device would; null answers no name. */
    private static ChooseAccountActivity pick(Intent start, String account) {
        ChooseAccountActivity activity = Robolectric.buildActivity(ChooseAccountActivity.class, start).setup().get();
        // The button must start the chooser for a result with code 99; the answer is then
        // delivered back as the platform would.
        activity.findViewById(R.id.selectAccountButton).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(99, picker.requestCode);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
        return activity;
    }

    @Test
    public void firstStartLandsOnChooseAccount() {
        // Only create runs: with no stored account, MainActivity finishes during onCreate and
        // starts the chooser screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();

        assertTrue(main.isFinishing());
        assertEquals(ChooseAccountActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedAccountIsStoredAndOpensMain() throws Exception {
        ChooseAccountActivity activity = pick(null, ACCOUNT);
        // Finishing follows the picked account's connection, so the test waits instead of
        // asserting at once.
        waitFor(activity::isFinishing);

        assertEquals(ACCOUNT, prefs().getString("selected_account", null));
        assertEquals(ACCOUNT, ((CaptainsLogApp) activity.getApplication()).getSelectedAccount());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedConnectionShowsErrorAndStoresNothing() throws Exception {
        // A null name makes the connection fail. The test then expects an alert mentioning an
        // error, the progress dialog hidden, and nothing stored.
        ChooseAccountActivity activity = pick(null, null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertTrue(shadowOf(error).getMessage().toString().contains("error"));
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(prefs().getString("selected_account", null));
    }

    @Test
    public void resolutionAnsweredToARecreatedScreenLeavesItOpen() {
        ChooseAccountActivity activity = Robolectric.buildActivity(ChooseAccountActivity.class).setup().get();
        // An OK result with no data, arriving at a screen that never started the chooser, must not
        // finish it.
        activity.onActivityResult(1, Activity.RESULT_OK, null);

        assertFalse(activity.isFinishing());
    }

    @Test
    public void switchedAccountIsReadFromThenOn() throws Exception {
        TestDrive.signIn("first@example.com");
        // Each account has its own folder, so this entry belongs to the first account only.
        TestDrive.addEntry("first@example.com", TestDrive.folder("first@example.com"), "20261201100000-5.mp3", null, 10);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> first.recentFiles.size() == 1);

        shadowOf(first).clickMenuItem(R.id.action_switchaccount);
        ChooseAccountActivity choose = pick(shadowOf(first).getNextStartedActivity(), ACCOUNT);
        waitFor(choose::isFinishing);
        // Added after the switch, so finding exactly this entry shows that the second MainActivity
        // reads the new account's folder.
        TestDrive.addEntry(ACCOUNT, TestDrive.folder(ACCOUNT), "20261202100000-7.mp3", null, 10);
        MainActivity second = Robolectric.buildActivity(MainActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        waitFor(() -> second.recentFiles.size() == 1);

        assertEquals("20261202100000-7.mp3", second.recentFiles.get(0).fileName);
        assertEquals(ACCOUNT, prefs().getString("selected_account", null));
    }

    @Test
    public void restartReadsStoredAccountAndOpensMain() {
        // commit writes synchronously, so the value is there before onCreate reads it.
        prefs().edit().putString("selected_account", ACCOUNT).commit();
        CaptainsLogApp app = (CaptainsLogApp) RuntimeEnvironment.getApplication();
        // Runs onCreate again so the application loads the stored account as it would on a process
        // start.
        app.onCreate();

        assertEquals(ACCOUNT, app.getSelectedAccount());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
    }
}
