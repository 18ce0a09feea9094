package net.peltetix.compass.support;

import java.util.Collection;
import java.util.Set;

/**
 * A collection that also exposes a set view.
 */
public interface KeyedCollection extends Collection {
    /**
     * @return a set view of the distinct keys
     */
	Set keySet();
}
