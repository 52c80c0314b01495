/*
 * Guides the user through picking a Google account and checking that Drive connects with it.
 * SelectAccount opens a picker for "com.google" accounts. Its result builds a client bound to that
 * account name and connects it while a progress dialog shows. In the failure branch where
 * connectionResult.a() is true, the result is started with request code 1, and onActivityResult
 * reconnects the same client when that returns. Once connected, the account is stored in
 * CaptainsLogApp and MainActivity replaces this screen.
 */
package com.prinerio.captainslog;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class ChooseAccountActivity extends Activity
	implements com.google.android.gms.common.api.m, com.google.android.gms.common.api.n {
    /**
     * 99 tags the picker result and 1 tags the step started from the failure callback, so the two
     * cases in onActivityResult stay apart.
     */
    final int accountRequestCode = 99;
    final String logTag = "ChooseAccountActivity";
    com.google.android.gms.common.api.k driveClient;
    /**
     * Created in onActivityResult after a pick and dismissed by the callbacks, so those callbacks
     * rely on a pick having happened first in this instance.
     */
    ProgressDialog progressDialog;

    com.google.android.gms.b.l analyticsTracker;
    String accountName;
    SharedPreferences prefs;

    /**
     * Takes a View so it can serve as a click handler. The tracker record is handed over before
     * the picker opens.
     */
    public void SelectAccount(View button) {
        Intent accountPicker = com.google.android.gms.common.a.a(null, null, new String[]{"com.google"},
                false, null, null, null, null);
        analyticsTracker.a(
                new com.google.android.gms.b.g()
                        .a("SelectAccount")
                        .b("Initiate")
                        .c("Button")
                        .a()
        );
        startActivityForResult(accountPicker, accountRequestCode);
    }

	@Override
	public void a(int cause) {
        Log.i(logTag, "connection suspended.");
	}

    @Override
    public void a(com.google.android.gms.common.b connectionResult) {
        Log.i(logTag, "connection failed.");
    if (connectionResult.a()) {

            try {
                analyticsTracker.a(
                        new com.google.android.gms.b.g()
                                .a("SelectAccount")
                                .b("AskingForAuth")
                                .a()
                );
                // Request code 1 brings the outcome back to onActivityResult, which calls
                // driveClient.a() again.
                connectionResult.a(this, 1);
            } catch (IntentSender.SendIntentException e) {
                Log.e(logTag, "GoogleApiClient connection failed!");
                progressDialog.dismiss();

            }
        } else {
            // show the localized error dialog.
            com.google.android.gms.common.h.a(connectionResult.b(), this, 0).show();
            analyticsTracker.a(
                    new com.google.android.gms.b.g()
                            .a("SelectAccount")
                            .b("ConnectionFailure")
                            .a()
            );
            // Dismisses the dialog shown in onActivityResult. The other branch keeps it up while
            // the user responds, unless the resolution cannot start.
            progressDialog.dismiss();
        }
	}

	@Override
	public void a_(Bundle bundle) {
        // Runs once the client built for accountName connects, so only an account that connected
        // is saved.
        Log.i(logTag, "connection verified: " + accountName);
        CaptainsLogApp app = (CaptainsLogApp) getApplication();
        app.setSelectedAccount(accountName);

        progressDialog.dismiss();
        // The account is verified; MainActivity connects with its own client.
        driveClient.c();

        analyticsTracker.a(
                new com.google.android.gms.b.g()
                        .a("SelectAccount")
                        .b("ReceivedAuth")
                        .a()
        );
        Log.i(logTag, "sending back to main activity");
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        // finish removes this screen, so going back does not return to it.
        finish();
	}
    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A cancelled pick, with resultCode other than RESULT_OK, does nothing and leaves this
            // screen as it is.
            case accountRequestCode:
                if (resultCode == RESULT_OK) {
                    analyticsTracker.a(
                            new com.google.android.gms.b.g()
                                    .a("SelectAccount")
                                    .b("Complete")
                                    .c("Success")
                                    .a()
                    );
                    // The dialog appears before connecting, and a_ or the failure callback
                    // dismisses it.
                    progressDialog = ProgressDialog.show(this, "Please wait ...", "Connecting ...", false);
                    accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    // Each pick builds a new client bound to that account name, with this activity
                    // registered as both listener types.
                    driveClient = new com.google.android.gms.common.api.l(this)
                            .a(accountName)
                            .a(com.google.android.gms.drive.a.f)
                            .a(com.google.android.gms.drive.a.b)
                            .a((com.google.android.gms.common.api.m) this)
                            .a((com.google.android.gms.common.api.n) this)
                            .b();
                    driveClient.a();
                }
                break;
            case 1:
                // Reuses the client built for the picked account. That client exists only if the
                // picker step ran first in this instance; a recreated one waits for a new pick.
                if (resultCode == Activity.RESULT_OK && driveClient != null) {
                    Log.i(logTag, "auth complete, now reattempting connection");
                    driveClient.a();

                }
                break;
        }

    }


    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_account);

        prefs = getSharedPreferences("captainslog.prefs", Context.MODE_PRIVATE);

        // Every handler above uses analyticsTracker, so it has to be set here first.
        analyticsTracker = ((CaptainsLogApp)getApplication()).getAnalyticsTracker();
     }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(logTag, "choose account activity pausing.");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(logTag, "choose account activity stopping.");
    }
}
