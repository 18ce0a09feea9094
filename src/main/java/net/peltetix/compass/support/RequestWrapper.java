package net.peltetix.compass.support;

import dramerex.z11;
import dramerex.z11$a;

public final class RequestWrapper extends z11$a {

    public RequestWrapper(z11 parent) {
        super(parent);
    }
}
