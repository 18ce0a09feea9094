/*
 * Pairs an okio Source with a new, empty, untyped ArrayList of items, and has no behaviour of its
 * own.
 */
package net.peltetix.compass.support;

import java.util.ArrayList;

import okio.Source;

public final class PendingList {
    public final Source source;
    public final ArrayList items;

    public PendingList(Source source) {
        this.source = source;
        this.items = new ArrayList();
    }
}
