package com.google.android.gms.drive;

import com.google.android.gms.common.api.Pending;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the Drive API object (drive.a.h): the root folder, a folder or a file by id, and new
 * contents to write a file from.
 */
public final class DriveApi {
    DriveApi() {
    }

    public k b(com.google.android.gms.common.api.k client) {
        return new k(new DriveId(Store.ROOT));
    }

    public k b(com.google.android.gms.common.api.k client, DriveId id) {
        return new k(id);
    }

    public i a(com.google.android.gms.common.api.k client, DriveId id) {
        return new i(id);
    }

    public Pending<g> a(com.google.android.gms.common.api.k client) {
        Store store = Store.of(client);
        Contents contents = null;
        if (store != null) {
            try {
                File file = File.createTempFile("contents", null, store.dir);
                contents = new Contents(file, null, new FileOutputStream(file));
            } catch (IOException e) {
                contents = null;
            }
        }
        return new Pending<>(new g(new Status(contents != null), contents));
    }
}
