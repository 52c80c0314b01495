/*
 * Lets a subclass talk to bound clients over one Messenger. onBind hands out its binder.
 * IncomingHandler updates the shared clients list on register and unregister, and passes every
 * other message to onReceiveMessage. send walks the same list. The clients list is the only state
 * the handler and send share.
 */
package com.service.base;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A service that clients talk to through a Messenger. A bound client registers its replyTo with
 * MSG_REGISTER_CLIENT (and leaves with MSG_UNREGISTER_CLIENT); send delivers a message to every
 * registered client. Other messages go to onReceiveMessage. onStartService runs when the service is
 * created, onStopService when it is destroyed.
 */
public abstract class AbstractService extends Service {
    public static final int MSG_REGISTER_CLIENT = 9991;
    public static final int MSG_UNREGISTER_CLIENT = 9992;

    /**
     * Copy-on-write, so send's loop walks a snapshot and removing a dead client mid-loop throws
     * nothing. Duplicates are allowed, so a client registered twice receives each message twice,
     * and one unregister removes only one entry.
     */
    final CopyOnWriteArrayList<Messenger> clients = new CopyOnWriteArrayList<>();
    /**
     * Built with the service, so every bind returns the same binder and all clients reach the one
     * handler.
     */
    private final Messenger messenger = new Messenger(new IncomingHandler(this));

    public abstract void onStartService();

    public abstract void onStopService();

    public abstract void onReceiveMessage(Message message);

    @Override
    public void onCreate() {
        super.onCreate();
        onStartService();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onStopService();
    }

    /**
     * Delivers a copy of the message to every registered client; a client that can no longer be
     * reached is dropped.
     */
    protected void send(Message message) {
        for (Messenger client : clients) {
            try {
                // Each client gets a fresh copy, since one Message can't be queued twice.
                client.send(Message.obtain(message));
            } catch (RemoteException e) {
                Log.w("AbstractService", "client gone, unregistering.");
                clients.remove(client);
            }
        }
    }

    static class IncomingHandler extends Handler {
        final AbstractService service;

        IncomingHandler(AbstractService service) {
            super();
            this.service = service;
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_REGISTER_CLIENT:
                    service.clients.add(message.replyTo);
                    break;
                case MSG_UNREGISTER_CLIENT:
                    service.clients.remove(message.replyTo);
                    break;
                default:
                    // Any what other than the two above, including a subclass's own codes, ends up
                    // here.
                    service.onReceiveMessage(message);
                    break;
            }
        }
    }
}
