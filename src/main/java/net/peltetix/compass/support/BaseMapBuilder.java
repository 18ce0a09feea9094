package net.peltetix.compass.support;

import dramerex.z11$a;

public final class BaseMapBuilder extends z11$a {
    public BaseMapBuilder(dramerex.z11 source) {
        super(source);
    }
}
