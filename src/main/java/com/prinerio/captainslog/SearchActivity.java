/*
 * Searches the CaptainsLog Drive folder for recordings whose titles contain the typed text, and
 * lists them. onCreate builds apiClient from the account stored in shared preferences and binds
 * adapter to results. When the client reports a connection, findAppFolder looks up the folder.
 * SearchFolderCallback or SearchCreateFolderCallback then sets folder and runs a first search.
 * runSearch, also reachable from a button through runSearch(View), starts a SearchTask only when
 * apiClient.d() is true and folder is set; otherwise it shows a toast.
 */
package com.prinerio.captainslog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.drive.query.Query;

import java.util.ArrayList;

public class SearchActivity extends android.support.v7.a.f
        implements com.google.android.gms.common.api.m, com.google.android.gms.common.api.n {

    /**
     * The tag reads "BrowseActivity", so this screen and its folder callbacks log under that name.
     */
    String LOG_TAG = "BrowseActivity";

    com.google.android.gms.common.api.k apiClient;
    SharedPreferences prefs;
    /**
     * results is the list handed to adapter. SearchTask updates the screen by changing this list
     * in place and then notifying adapter.
     */
    ArrayList<AudioFile> results;
    AudioFileAdapter adapter;
    EditText searchText;
    View emptyView;
    ListView listView;
    private String accountName;
    com.google.android.gms.drive.k folder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchText = (EditText)findViewById(R.id.searchText);
        listView = (ListView)findViewById(R.id.fileListView);
        emptyView = findViewById(R.id.empty_list_item);
        listView.setEmptyView(emptyView);

        // Setup persistent settings
        prefs = getSharedPreferences("captainslog.prefs", Context.MODE_PRIVATE);

        // The account comes from the "selected_account" preference. Unlike DriveBaseActivity, a
        // missing value here does not lead to account selection.
        accountName = prefs.getString("selected_account", null);

        apiClient = new com.google.android.gms.common.api.l(this)
                .a(accountName)
                .a(com.google.android.gms.drive.a.f)
                .a(com.google.android.gms.drive.a.b)
                .a((com.google.android.gms.common.api.m)this)
                .a((com.google.android.gms.common.api.n)this)
                .b();

        apiClient.a();

        results = new ArrayList<>();
        adapter = new AudioFileAdapter(this, R.layout.recent_list_item, results);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchResultClickListener(this));
    }

    final void runSearch() {
        // Both checks are needed because SearchTask reads folder and apiClient when it runs its
        // query.
        if (apiClient.d() && folder != null) {
            SearchTask searchTask = new SearchTask(this);
            searchTask.execute();
        }
        else {
            Toast.makeText(this, "Not yet connected. Please try in a moment.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The View parameter lets a layout's onClick attribute call this method; the view itself is
     * ignored.
     */
    public void runSearch(View button) {
        runSearch();
    }

    /**
     * Runs on every connection callback, so a reconnection looks the folder up again and triggers
     * another search.
     */
    private void findAppFolder() {
        final com.google.android.gms.drive.k root = com.google.android.gms.drive.a.h.b(apiClient);
        Query query = new com.google.android.gms.drive.query.c()
                .a(com.google.android.gms.drive.query.b.a(com.google.android.gms.drive.query.d.a, (Object) "CaptainsLog"))
                .a(com.google.android.gms.drive.query.b.a(com.google.android.gms.drive.query.d.b, (Object) "application/vnd.google-apps.folder"))
                .a();

        root.a(apiClient, query).a(new SearchFolderCallback(this, root));
    }

    @Override
    public void a(int cause) {
        Log.i(LOG_TAG, "GoogleApiClient connection suspended");
    }

    @Override
    public void a(com.google.android.gms.common.b result) {
        // A failed connection only shows a toast; folder stays unset, so runSearch keeps refusing.
        Toast.makeText(this, "Drive Connection Failed.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void a_(Bundle bundle) {
        Log.i(LOG_TAG, "GoogleApiClient connected");
        findAppFolder();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client built in onCreate is handled here in onDestroy, whereas DriveBaseActivity
        // does the same in onStop.
        apiClient.c();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // No menu is inflated; returning true still lets the options menu be shown, though it is
        // empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
