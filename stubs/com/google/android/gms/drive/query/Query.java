package com.google.android.gms.drive.query;

import com.google.android.gms.drive.p;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for a Drive query: the filters an entry must all pass, and the order of the matches.
 */
public class Query {
    private final List<Predicate<p>> filters;
    private final Comparator<p> order;

    Query(List<Predicate<p>> filters, Comparator<p> order) {
        this.filters = new ArrayList<>(filters);
        this.order = order;
    }

    public boolean matches(p entry) {
        for (Predicate<p> filter : filters) {
            if (!filter.test(entry)) {
                return false;
            }
        }
        return true;
    }

    public void sort(List<p> entries) {
        if (order != null) {
            entries.sort(order);
        }
    }
}
