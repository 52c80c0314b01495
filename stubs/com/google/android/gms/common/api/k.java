package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for the Play services API client. Sign-in is not rebuilt: a client given an account name
 * connects as that account; one given none connects as the device's one Google account and fails
 * when there is none or more than one. The Drive it reaches is the store of the connected account
 * (see com.google.android.gms.drive.a).
 */
public class k {
    /** The error code of a failed connection: no single account to connect as. */
    private static final int INVALID_ACCOUNT = 5;

    private final Context context;
    private final String accountName;
    private final ArrayList<m> connectionCallbacks;
    private final ArrayList<n> failedListeners;
    private volatile String connectedAccount;

    k(Context context, String accountName, ArrayList<m> connectionCallbacks, ArrayList<n> failedListeners) {
        this.context = context.getApplicationContext();
        this.accountName = accountName;
        this.connectionCallbacks = connectionCallbacks;
        this.failedListeners = failedListeners;
    }

    /** Connects in the background and reports the outcome on the main thread. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                com.google.android.gms.common.b failure = b();
                if (failure == null) {
                    for (m callbacks : new ArrayList<>(connectionCallbacks)) {
                        callbacks.a_(null);
                    }
                } else {
                    for (n listener : new ArrayList<>(failedListeners)) {
                        listener.a(failure);
                    }
                }
            }
        });
    }

    /** Connects and waits; returns the failure, or null once connected. */
    public com.google.android.gms.common.b b() {
        String name = accountName;
        if (name == null) {
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
            if (accounts.length != 1) {
                return new com.google.android.gms.common.b(INVALID_ACCOUNT, null);
            }
            name = accounts[0].name;
        }
        connectedAccount = name;
        return null;
    }

    public void c() {
        connectedAccount = null;
    }

    public boolean d() {
        return connectedAccount != null;
    }

    public void b(m callbacks) {
        connectionCallbacks.remove(callbacks);
    }

    public void b(n listener) {
        failedListeners.remove(listener);
    }

    /** The account this client is connected as, or null while it is not connected. */
    public String getAccount() {
        return connectedAccount;
    }

    public Context getContext() {
        return context;
    }
}
