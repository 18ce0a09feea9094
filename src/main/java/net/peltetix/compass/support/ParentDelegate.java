package net.peltetix.compass.support;

import dramerex.z11$a;

public final class ParentDelegate extends z11$a {

    public ParentDelegate(dramerex.z11 parent) {
        super(parent);
    }
}
