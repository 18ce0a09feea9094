/*
 * A raw List that adds a current() accessor and an asList() conversion.
 */
package net.peltetix.compass.support;

import java.util.List;

public interface SnapshotList extends List {
    Object current();

    List asList();
}
