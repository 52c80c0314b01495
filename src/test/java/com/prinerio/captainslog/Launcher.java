/*
 * Starts the app through its launch intent under Robolectric. show builds each activity and skips
 * past any that finishes in onCreate to the one it started. It then completes the lifecycle,
 * drains the looper and prints the visible texts. start answers the account chooser, if that came
 * up, and shows the screen it leads to.
 */
package com.prinerio.captainslog;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a device would, with Robolectric as the host: the application, the manifest's
 * launcher activity and each activity it starts, running the main looper, and prints the texts
 * each screen shows. Given -Daccount=NAME, it answers the platform's account chooser with that
 * name. Run on its own, not with the tests: mvn -q test -Dtest=Launcher [-Daccount=NAME]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = show(launch);
        String account = System.getProperty("account");
        // The chooser is answered only when a name is given and the chooser is the screen that
        // came up.
        if (account != null && activity instanceof ChooseAccountActivity) {
            System.out.println("-- choosing account " + account);
            activity.findViewById(R.id.selectAccountButton).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
            // The account's connection finishes on later looper turns, so run drains them before
            // the next screen is taken.
            run();
            show(shadowOf(activity).getNextStartedActivity());
        }
    }

    /** Starts the activity of the intent, and follows on to the one it starts if it finishes at once. */
    private static Activity show(Intent intent) throws Exception {
        // The class comes from the intent's component, so only explicit intents work, as the
        // package's launch intent is.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        Activity activity = controller.get();
        // Checked after create alone, since a redirecting activity finishes in onCreate; running
        // it further would show a screen never seen.
        if (activity.isFinishing()) {
            System.out.println("== " + type.getSimpleName() + " finished at once");
            // The recursion ends at the first activity that stays open after create.
            return show(shadowOf(activity).getNextStartedActivity());
        }
        controller.start().postCreate(null).resume().visible();
        run();
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
        // Toasts aren't cleared between screens, so this may repeat an earlier screen's toast.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        return activity;
    }

    /** Runs the main looper until the background work it waits on is done. */
    private static void run() throws InterruptedException {
        // Forty passes of 50 ms give background work about two seconds, and idling the looper each
        // pass lets the callbacks posted to it run.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void print(View view) {
        // Buttons and edit fields are TextViews too, so their texts print as well.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
