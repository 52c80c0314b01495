package com.google.android.gms.drive.query;

import com.google.android.gms.drive.p;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for the Drive query builder: a(filter) adds a filter, a(order) sets the order, a()
 * builds the query.
 */
public class c {
    private final List<Predicate<p>> filters = new ArrayList<>();
    private Comparator<p> order;

    public c a(Predicate<p> filter) {
        filters.add(filter);
        return this;
    }

    public c a(Comparator<p> order) {
        this.order = order;
        return this;
    }

    public Query a() {
        return new Query(filters, order);
    }
}
