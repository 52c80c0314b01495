/*
 * Binds a client to RecordService with AbstractService's register message and checks the counts it
 * receives in arg1. The counts must rise by one, stop rising after a message with what 1, and stop
 * arriving once the service is destroyed. The test also checks the start notification and that the
 * CaptainsLog query finds exactly one result.
 */
package com.prinerio.captainslog;

import static com.prinerio.captainslog.TestDrive.ACCOUNT;
import static com.prinerio.captainslog.TestDrive.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.google.android.gms.drive.a;
import com.service.base.AbstractService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordServiceTest {

    @Test
    public void boundClientCountsUntilFrozenAndStopCleansUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The account is added before create so it is present when the service starts.
        shadowOf(AccountManager.get(app)).addAccount(new Account(ACCOUNT, "com.google"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceController<RecordService> controller = Robolectric.buildService(RecordService.class).create();
        // Robolectric doesn't bind here, so the test calls onBind and wraps the returned binder as
        // a client would.
        Messenger service = new Messenger(controller.get().onBind(new Intent()));
        List<Integer> counts = new ArrayList<>();
        Messenger client = new Messenger(new Handler(Looper.getMainLooper(), message -> counts.add(message.arg1)));
        Message register = Message.obtain(null, AbstractService.MSG_REGISTER_CLIENT);
        register.replyTo = client;
        service.send(register);
        // Four replies give the loop below three steps to check.
        waitFor(() -> counts.size() >= 4);

        for (int i = 1; i < counts.size(); i++) {
            // Each count must be one more than the last, e.g. 3 then 4, so none is skipped or
            // repeated.
            assertEquals(counts.get(i - 1) + 1, (int) counts.get(i));
        }
        assertEquals("RecordService started",
                shadowOf(notifications).getAllNotifications().get(0).tickerText.toString());
        com.google.android.gms.common.api.k drive = TestDrive.client(ACCOUNT);
        assertEquals(1, ((com.google.android.gms.drive.h) a.h.b(drive).a(drive, new com.google.android.gms.drive.query.c()
                .a(com.google.android.gms.drive.query.b.a(com.google.android.gms.drive.query.d.a, (Object) "CaptainsLog"))
                .a()).a()).b().b());

        service.send(Message.obtain(null, 1, 0, 0));
        int frozenAt = counts.size();
        waitFor(() -> counts.size() >= frozenAt + 4);
        // Equal third-last and last counts show the count no longer rises.
        assertEquals(counts.get(counts.size() - 3), counts.get(counts.size() - 1));

        controller.destroy();
        // The notification must be gone at once after destroy, before any wait.
        assertEquals(0, shadowOf(notifications).size());
        // Replies already in flight get the first sleep to arrive, so stoppedAt counts them; the
        // longer sleep after it must add none.
        Thread.sleep(300);
        waitFor(() -> true);
        int stoppedAt = counts.size();
        Thread.sleep(600);
        waitFor(() -> true);
        assertEquals(stoppedAt, counts.size());
    }
}
