/*
 * Gives subclasses a Drive client and the app's CaptainsLog folder before their own work starts.
 * onCreate reads the selected account from the app and builds apiClient, with this activity as
 * both of its listeners. When the client reports a connection, resolveFolder reuses the folder
 * cached on the app, or queries the Drive root through DriveFolderCallback, which finds or creates
 * the folder. A cached, found or created folder reaches onFolderReady, which stores it here and on
 * the app and then calls onDriveReady, the hook subclasses override.
 */
package com.prinerio.captainslog;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.drive.query.Query;

/**
 * Base activity that connects to Google Drive and resolves the CaptainsLog folder.
 */
public class DriveBaseActivity extends android.support.v7.a.f
        implements com.google.android.gms.common.api.m,
        com.google.android.gms.common.api.n {

    protected String accountName;
    protected String selectedAccount;
    protected com.google.android.gms.drive.k driveFolder;

    protected com.google.android.gms.common.api.k apiClient;

    /**
     * Also stores the folder on the app, so any later activity takes the cached branch of
     * resolveFolder and skips the Drive lookup.
     */
    void onFolderReady(com.google.android.gms.drive.k folder) {
        driveFolder = folder;
        ((CaptainsLogApp)this.getApplication()).driveFolder = driveFolder;
        onDriveReady();
    }

    /**
     * Empty hook. It is called from onFolderReady and also directly from one branch of onStart, so
     * it can run more than once in an activity's life and overrides must tolerate repeated calls.
     */
    protected void onDriveReady() {
    }

    /**
     * Called on successful connection to the Drive API. Uses the folder cached
     * in the application or looks up the CaptainsLog folder in the root of Drive.
     */
    private void resolveFolder() {
        CaptainsLogApp app = (CaptainsLogApp)this.getApplication();
        // The cached folder survives across activities for as long as the application object
        // lives.
        if (app.driveFolder != null) {
            Log.i("GoogleDriveActivity", "Using app cached value.");
            onFolderReady(app.driveFolder);
        }
        else {
            final com.google.android.gms.drive.k root = com.google.android.gms.drive.a.h.b(apiClient);

            Query query = new com.google.android.gms.drive.query.c()
                    .a(com.google.android.gms.drive.query.b.a(com.google.android.gms.drive.query.d.a, (Object) "CaptainsLog"))
                    .a(com.google.android.gms.drive.query.b.a(com.google.android.gms.drive.query.d.b, (Object) "application/vnd.google-apps.folder"))
                    .a();

            // The lookup finishes asynchronously in DriveFolderCallback, which keeps root so it
            // can create the folder there if the query finds none.
            root.a(apiClient, query).a(new DriveFolderCallback(this, root));
        }
    }

    @Override
    public void a(int cause) {
        Log.i("GoogleDriveActivity", "GoogleApiClient connection suspended");
    }

    @Override
    public void a(com.google.android.gms.common.b result) {
        // Any connection failure opens ChooseAccountActivity on top of this one; this activity is
        // not finished.
        Intent intent = new Intent(this, ChooseAccountActivity.class);
        startActivity(intent);
    }

    @Override
    public void a_(Bundle bundle) {
        Log.i("GoogleDriveActivity", "GoogleApiClient connected");
        resolveFolder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CaptainsLogApp app = (CaptainsLogApp)getApplication();
        accountName = app.getSelectedAccount();

        if (accountName == null) {
            Intent intent = new Intent(this, ChooseAccountActivity.class);
            startActivity(intent);
            finish();
        }

        selectedAccount = accountName;

        apiClient = new com.google.android.gms.common.api.l(this)
                .a(selectedAccount)
                .a(com.google.android.gms.drive.a.f)
                .a(com.google.android.gms.drive.a.b)
                .a((com.google.android.gms.common.api.m)this)
                .a((com.google.android.gms.common.api.n)this)
                .b();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (apiClient.d()) {
            onDriveReady();
        }
        else {
            apiClient.a();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        apiClient.c();
    }

}
