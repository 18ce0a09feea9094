package net.peltetix.compass.support;

import dramerex.z11$a;

/**
 * Adds no behaviour of its own to z11$a.
 */
public final class AdLoaderAdapter2 extends z11$a {
    public AdLoaderAdapter2(dramerex.z11 owner) {
        super(owner);
    }
}
