package com.google.android.gms.drive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Stand-in for the metadata of a Drive entry, read from its folder in the store: f() the title,
 * e() the size in bytes, c() the description, d() the id, b() 1 when the contents are held on this
 * device.
 */
public class p {
    static final String TITLE = "title";
    static final String MIME_TYPE = "mimeType";
    static final String DESCRIPTION = "description";
    static final String PARENT = "parent";

    final File dir;
    final Properties metadata = new Properties();

    p(File dir) {
        this.dir = dir;
        try (InputStream in = new FileInputStream(new File(dir, "meta.properties"))) {
            metadata.load(in);
        } catch (IOException e) {
            // A new entry has no metadata yet.
        }
    }

    File contents() {
        return new File(dir, "contents");
    }

    boolean save() {
        File next = new File(dir, "meta.properties.new");
        try (OutputStream out = new FileOutputStream(next)) {
            metadata.store(out, null);
        } catch (IOException e) {
            return false;
        }
        return next.renameTo(new File(dir, "meta.properties"));
    }

    /** The metadata field of that name (title, mimeType, description, parent), or null. */
    public String get(String field) {
        return metadata.getProperty(field);
    }

    public String f() {
        return get(TITLE);
    }

    public long e() {
        return contents().length();
    }

    public String c() {
        return get(DESCRIPTION);
    }

    public DriveId d() {
        return new DriveId(dir.getName());
    }

    public int b() {
        return contents().exists() ? 1 : 0;
    }
}
