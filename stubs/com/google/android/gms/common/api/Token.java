package com.google.android.gms.common.api;

/**
 * Stand-in for the API and scope tokens a Play services client is built with (drive.a.f and
 * drive.a.b). Sign-in is not rebuilt here, so a token only names what it stands for.
 */
public final class Token {
    final String name;

    public Token(String name) {
        this.name = name;
    }
}
