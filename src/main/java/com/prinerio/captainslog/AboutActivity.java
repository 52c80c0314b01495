/*
 * Shows the about screen: onCreate only inflates the activity_about layout, which supplies all of
 * its text.
 */
package com.prinerio.captainslog;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
