package net.peltetix.compass.support;

import dramerex.z11$a;

public final class AdsSdkHost extends z11$a {

    public AdsSdkHost(dramerex.z11 sdk) {
        super(sdk);
    }
}
