package net.peltetix.compass.support;

import dramerex.z11$a;

public final class AdSdkWrapper extends z11$a {

    public AdSdkWrapper(dramerex.z11 sdk) {
        super(sdk);
    }
}
