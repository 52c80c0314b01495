/*
 * Keeps app-wide state that the activities share. The chosen account is saved in the
 * "captainslog.prefs" preferences so that it lasts across restarts. A cached Drive folder is also
 * kept here, along with one tracker set up in onCreate from R.xml.analytics. Changing the account
 * writes it to the preferences, clears the folder and tags the tracker with the new account.
 */
package com.prinerio.captainslog;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class CaptainsLogApp extends Application {
    public com.google.android.gms.drive.k driveFolder;
    private com.google.android.gms.b.c analyticsHelper;
    private com.google.android.gms.b.l analyticsTracker;
    private String selectedAccount;
    private String trackingId = "UA-XXXXXXXX-X";

    public com.google.android.gms.b.l getAnalyticsTracker() {
        return analyticsTracker;
    }

    public void setSelectedAccount(String account) {
        SharedPreferences prefs = getSharedPreferences("captainslog.prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("selected_account", account);
        // commit writes synchronously, so the saved value is in place before the field and the
        // folder are updated.
        editor.commit();

        selectedAccount = account;
        // The cached folder belongs to the account chosen before.
        driveFolder = null;
        analyticsTracker.a("&uid", selectedAccount);
    }

    public String getSelectedAccount(){
        return selectedAccount;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SharedPreferences prefs = getSharedPreferences("captainslog.prefs", Context.MODE_PRIVATE);
        // Null until an account has been chosen; that null is also handed to the tracker below.
        selectedAccount = prefs.getString("selected_account", null);
        analyticsHelper = com.google.android.gms.b.c.a((Context) this);
        analyticsHelper.a(this);
        analyticsTracker = analyticsHelper.a(R.xml.analytics);
        analyticsTracker.a("&uid", selectedAccount);
    }
}
