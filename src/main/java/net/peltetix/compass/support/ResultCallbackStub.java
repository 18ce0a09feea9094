package net.peltetix.compass.support;

import dramerex.z11$a;

/**
 * Concrete z11$a bound to the given z11 owner. It adds no behavior.
 */
public final class ResultCallbackStub extends z11$a {
    public ResultCallbackStub(dramerex.z11 owner) {
        super(owner);
    }
}
