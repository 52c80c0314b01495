/*
 * Each call reads or writes the device store on the calling thread before returning, unlike Play
 * services, whose folder calls run in the background.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Pending;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Drive folder: a(client, Query) lists its children that match, a(client, s) creates
 * a folder in it, a(client, s, Contents) creates a file in it from written contents.
 */
public class k {
    final DriveId id;

    k(DriveId id) {
        this.id = id;
    }

    public Pending<h> a(com.google.android.gms.common.api.k client, Query query) {
        Store store = Store.of(client);
        List<p> found = store == null ? new ArrayList<p>() : store.children(id, query);
        return new Pending<>(new h(new Status(store != null), new q(found)));
    }

    public Pending<m> a(com.google.android.gms.common.api.k client, s changeSet) {
        Store store = Store.of(client);
        p folder = store == null ? null : store.create(id, changeSet, Store.FOLDER, null);
        return new Pending<>(new m(new Status(folder != null), folder == null ? null : new k(folder.d())));
    }

    public Pending<l> a(com.google.android.gms.common.api.k client, s changeSet, Contents contents) {
        Store store = Store.of(client);
        p file = null;
        if (store != null) {
            try {
                contents.b().close();
                file = store.create(id, changeSet, "application/octet-stream", contents.file);
            } catch (IOException e) {
                file = null;
            }
        }
        return new Pending<>(new l(new Status(file != null)));
    }
}
