package net.peltetix.compass.support;

import dramerex.z11;
import dramerex.z11$a;

public final class SdkWrapper extends z11$a {
    public SdkWrapper(z11 delegate) {
        super(delegate);
    }
}
