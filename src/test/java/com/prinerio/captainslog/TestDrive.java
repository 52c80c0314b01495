/*
 * Puts the account and its Drive entries in place before an activity starts. Each helper works
 * through its own freshly connected client, so none shares connection state with the activity.
 * waitFor then pumps the main looper until the app's asynchronous work shows the expected state.
 */
package com.prinerio.captainslog;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.drive.Contents;
import com.google.android.gms.drive.a;
import com.google.android.gms.drive.k;
import com.google.android.gms.drive.t;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Test helpers: the account the user picked, entries made through the Drive stand-in, and running
 * the main looper while the app's background work ends.
 */
final class TestDrive {
    static final String ACCOUNT = "captain@example.com";

    private TestDrive() {
    }

    /** Stores the account as ChooseAccountActivity does once the user picked it. */
    static CaptainsLogApp signIn(String account) {
        CaptainsLogApp app = (CaptainsLogApp) RuntimeEnvironment.getApplication();
        app.setSelectedAccount(account);
        return app;
    }

    static com.google.android.gms.common.api.k client(String account) {
        com.google.android.gms.common.api.k client =
                new com.google.android.gms.common.api.l(RuntimeEnvironment.getApplication()).a(account).b();
        // Connects before returning; the failure result is ignored, since a client given an
        // account name connects as that account.
        client.b();
        return client;
    }

    /** Makes the account's CaptainsLog folder. */
    static k folder(String account) {
        com.google.android.gms.common.api.k client = client(account);
        return a.h.b(client).a(client, new t().c("CaptainsLog").a()).a().b();
    }

    /** Adds an audio entry to the folder, with a description unless it is null. */
    static void addEntry(String account, k folder, String name, String description, int size) throws Exception {
        com.google.android.gms.common.api.k client = client(account);
        Contents contents = a.h.a(client).a().b();
        // The contents are size zero bytes, so the entry's length is known.
        contents.b().write(new byte[size]);
        t changes = new t().c(name).b("audio/mpeg");
        if (description != null) {
            changes.a(description);
        }
        folder.a(client, changes.a(), contents).a();
    }

    /** Runs the main looper, its clock keeping pace with the real one, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks that fall due in the next 10 ms of looper time, so posted callbacks
            // and delays progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The real sleep gives background threads time and keeps the looper clock from running
            // ahead of the wall clock.
            Thread.sleep(10);
        }
    }
}
