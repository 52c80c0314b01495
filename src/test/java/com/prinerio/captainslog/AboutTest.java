/*
 * Checks that the main menu's about item opens AboutActivity and that the first two children of
 * its content view read the app name and the version.
 */
package com.prinerio.captainslog;

import static com.prinerio.captainslog.TestDrive.ACCOUNT;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutFromMainMenuShowsNameAndVersion() {
        // A stored account keeps MainActivity open; without one it finishes at once.
        TestDrive.signIn(ACCOUNT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_about);
        // Robolectric only records the started intent, so the about screen is built from it.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        ViewGroup content = (ViewGroup) shadowOf(about).getContentView();
        assertEquals("Captain's Log", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("Version 1.0", ((TextView) content.getChildAt(1)).getText().toString());
    }
}
