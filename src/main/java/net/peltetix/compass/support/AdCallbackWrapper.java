package net.peltetix.compass.support;

import dramerex.z11;

public final class AdCallbackWrapper extends z11.a {
    public AdCallbackWrapper(z11 callback) {
        super(callback);
    }
}
