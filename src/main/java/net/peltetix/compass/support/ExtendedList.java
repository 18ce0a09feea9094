package net.peltetix.compass.support;

import java.util.List;

/**
 * A {@link List} with the additional operations below.
 */
public interface ExtendedList extends List {

    Object getFirst();

    List toList();

    void reset();
}
