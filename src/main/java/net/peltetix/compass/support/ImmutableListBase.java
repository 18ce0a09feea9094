/*
 * Abstract random-access list base whose only constructor passes false to MutableListBase.
 */
package net.peltetix.compass.support;

import java.util.RandomAccess;

/**
 * Base class for random-access lists.
 */
public abstract class ImmutableListBase extends MutableListBase
    implements RandomAccess, ModifiableList  {

    protected ImmutableListBase() {
        super(false);
    }
}
