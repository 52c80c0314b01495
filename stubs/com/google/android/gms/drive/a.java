package com.google.android.gms.drive;

import com.google.android.gms.common.api.Token;

/**
 * Stand-in for the Drive entry point of Google Play services: the API token (f) and the scope
 * token (b) a client is built with, and the Drive API object (h). The Drive behind it is a working
 * store kept on this device, one for each account (see Store).
 */
public final class a {
    public static final Token f = new Token("drive");
    public static final Token b = new Token("drive.file");
    public static final DriveApi h = new DriveApi();

    private a() {
    }
}
