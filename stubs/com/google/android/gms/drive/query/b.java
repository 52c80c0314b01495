package com.google.android.gms.drive.query;

import com.google.android.gms.drive.p;

import java.util.function.Predicate;

/**
 * Stand-in for the Drive query filters: a(field, Object) equals, a(field, String) contains,
 * a(filter) negates.
 */
public final class b {
    private b() {
    }

    public static Predicate<p> a(final d field, final Object value) {
        return entry -> value.equals(field.of(entry));
    }

    public static Predicate<p> a(final d field, final String value) {
        return entry -> field.of(entry) != null && field.of(entry).contains(value);
    }

    public static Predicate<p> a(Predicate<p> filter) {
        return filter.negate();
    }
}
