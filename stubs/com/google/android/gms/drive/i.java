package com.google.android.gms.drive;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.Pending;
import com.google.android.gms.common.api.Status;

import java.io.FileNotFoundException;

/**
 * Stand-in for a Drive file: a(client, mode, listener) opens its contents (mode as for
 * ParcelFileDescriptor.open), b(client, s) changes its metadata.
 */
public class i {
    final DriveId id;

    i(DriveId id) {
        this.id = id;
    }

    /**
     * The progress listener is never used in this stub, whereas the library reports download
     * progress to the listener it is given.
     */
    public Pending<g> a(com.google.android.gms.common.api.k client, int mode, Object progressListener) {
        Store store = Store.of(client);
        p file = store == null ? null : store.entry(id);
        Contents contents = null;
        if (file != null) {
            try {
                contents = new Contents(file.contents(), ParcelFileDescriptor.open(file.contents(), mode), null);
            } catch (FileNotFoundException e) {
                contents = null;
            }
        }
        return new Pending<>(new g(new Status(contents != null), contents));
    }

    public Pending<o> b(com.google.android.gms.common.api.k client, s changeSet) {
        Store store = Store.of(client);
        p file = store == null ? null : store.entry(id);
        if (file != null) {
            changeSet.applyTo(file.metadata);
        }
        return new Pending<>(new o(new Status(file != null && file.save())));
    }
}
