package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for the Play services client builder: collects the account, tokens and callbacks, and
 * b() builds the client.
 */
public class l {
    private final Context context;
    private String accountName;
    private final ArrayList<m> connectionCallbacks = new ArrayList<>();
    private final ArrayList<n> failedListeners = new ArrayList<>();

    public l(Context context) {
        this.context = context;
    }

    public l a(String accountName) {
        this.accountName = accountName;
        return this;
    }

    /**
     * Ignores the token here; Play services' builder needs an API added or throws on build.
     */
    public l a(Token token) {
        return this;
    }

    public l a(m callbacks) {
        connectionCallbacks.add(callbacks);
        return this;
    }

    public l a(n listener) {
        failedListeners.add(listener);
        return this;
    }

    public k b() {
        return new k(context, accountName, connectionCallbacks, failedListeners);
    }
}
