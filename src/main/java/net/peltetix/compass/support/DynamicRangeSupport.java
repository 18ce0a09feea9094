/*
 * Dynamic-range profile source that supports only SDR, exposed through one shared wrapper built
 * when the class loads.
 */
package net.peltetix.compass.support;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Collections;
import java.util.Set;

public final class DynamicRangeSupport implements DynamicRangeProfilesImpl {
    public static final DynamicRangeProfilesWrapper PROVIDER;
    public static final Set SUPPORTED_RANGES;

    static {
        DynamicRangeProfilesWrapper wrapper = new DynamicRangeProfilesWrapper(new DynamicRangeSupport());
        PROVIDER = wrapper;
        SUPPORTED_RANGES = Collections.singleton(DynamicRangeSpec.SDR);
    }

    @Override
    public final DynamicRangeProfiles unwrap() {
        return null;
    }

    @Override
    public final Set getSupportedRanges() {
        return SUPPORTED_RANGES;
    }

    @Override
    public final Set getConstraints(DynamicRangeSpec dynamicRange) {
        Preconditions.checkArgument("DynamicRange is not supported: " + dynamicRange, DynamicRangeSpec.SDR.equals(dynamicRange));
        return SUPPORTED_RANGES;
    }
}
