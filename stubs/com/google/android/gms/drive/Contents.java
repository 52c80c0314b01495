package com.google.android.gms.drive;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.OutputStream;

/**
 * Stand-in for the contents of a Drive file: a() a descriptor to read opened contents, b() the
 * stream to write new contents.
 */
public class Contents {
    final File file;
    private final ParcelFileDescriptor descriptor;
    private final OutputStream stream;

    Contents(File file, ParcelFileDescriptor descriptor, OutputStream stream) {
        this.file = file;
        this.descriptor = descriptor;
        this.stream = stream;
    }

    public ParcelFileDescriptor a() {
        return descriptor;
    }

    public OutputStream b() {
        return stream;
    }
}
