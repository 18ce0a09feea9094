package net.peltetix.compass.support;

import dramerex.z11$a;

public final class AdBuilderWrapper extends z11$a {
    public AdBuilderWrapper(dramerex.z11 source) {
        super(source);
    }
}
