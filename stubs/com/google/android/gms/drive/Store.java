package com.google.android.gms.drive;

import com.google.android.gms.drive.query.Query;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Part of the Drive stand-in: the Drive of one account, kept on this device under the app's files
 * dir (files/drive/ACCOUNT/). Each entry is a folder named by its id, holding meta.properties
 * (title, mimeType, description, parent) and, for a file, its contents. The root's id is "root".
 */
final class Store {
    static final String ROOT = "root";
    static final String FOLDER = "application/vnd.google-apps.folder";

    final File dir;

    private Store(File dir) {
        this.dir = dir;
    }

    /** The store of the account the client is connected as, or null while it is not connected. */
    static Store of(com.google.android.gms.common.api.k client) {
        String account = client.getAccount();
        if (account == null) {
            return null;
        }
        File dir = new File(client.getContext().getFilesDir(), "drive/" + account);
        dir.mkdirs();
        return new Store(dir);
    }

    p entry(DriveId id) {
        File entry = new File(dir, id.resourceId);
        return entry.isDirectory() ? new p(entry) : null;
    }

    List<p> children(DriveId folder, Query query) {
        List<p> found = new ArrayList<>();
        File[] entries = dir.listFiles();
        for (File entry : entries) {
            if (entry.isDirectory()) {
                p metadata = new p(entry);
                if (folder.resourceId.equals(metadata.get(p.PARENT)) && query.matches(metadata)) {
                    found.add(metadata);
                }
            }
        }
        query.sort(found);
        return found;
    }

    /** Makes an entry in the folder from the change set, moving the contents file in; null on failure. */
    p create(DriveId folder, s changeSet, String mimeType, File contents) {
        p entry = new p(new File(dir, UUID.randomUUID().toString()));
        entry.dir.mkdirs();
        if (contents != null && !contents.renameTo(entry.contents())) {
            return null;
        }
        entry.metadata.setProperty(p.PARENT, folder.resourceId);
        entry.metadata.setProperty(p.MIME_TYPE, mimeType);
        changeSet.applyTo(entry.metadata);
        return entry.save() ? entry : null;
    }
}
