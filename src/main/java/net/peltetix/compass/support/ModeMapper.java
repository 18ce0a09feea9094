/*
 * Runs one of two engine-init steps chosen by mode, each returning true on success. Mode 0
 * validates an sz2 with target.c.b and, when that fails, records a skip event and throws
 * EngineInitException(1). Any other mode takes an ez2, throws EngineInitException(3) when it is
 * null, makes its file read-only on API 34 and later, and passes an EngineTask to target.d.a.
 */
package net.peltetix.compass.support;

import android.os.Build;

import java.io.File;

public final class ModeMapper implements ValueMapper {

    public final byte mode;

    public final dramerex.on3 target;

    public ModeMapper(dramerex.on3 target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object apply(Object primaryValue) {
        byte mode = this.mode;
        dramerex.on3 target = this.target;
        Object extra = primaryValue;
        switch (mode) {
            case 0 -> {
                dramerex.sz2 manifest = (dramerex.sz2) extra;
                // target.c.b runs before the null test, so a null manifest still reaches it; if
                // either check fails, init stops with code 1.
                if (target.c.b(manifest) && manifest != null) {
                    return true;
                }
                target.d.b(dramerex.is0.EVENT_ID_DG_ENGINE_INIT_SKIP_INVALID_METADATA);
                throw new EngineInitException(1);
            }
            default -> {
                dramerex.ez2 descriptor = (dramerex.ez2) extra;
                if (descriptor == null) {
                    throw new EngineInitException(3);
                }
                File dynamicFeatureDexPath = descriptor.b;
                // Starting with API 34, Android refuses to load dynamic code from a writable file,
                // so the file is made read-only first.
                if (Build.VERSION.SDK_INT >= 34) {
                    dynamicFeatureDexPath.setReadOnly();
                }
                // Loading is handed to target.d.a as an EngineTask of variant 24, under the
                // VM-load event id.
                target.d.a(dramerex.is0.EVENT_ID_DG_ENGINE_INIT_VM_LOAD, new EngineTask(target, descriptor, (byte) 24));
                return true;
            }
        }
    }
}
