/*
 * Abstract ContextWrapper built with no base context, plus a static helper that checks whether a
 * given context's resources are an AppResources instance.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ResourceGuard extends ContextWrapper {

    protected ResourceGuard() {
        super(null);
    }

    public static final Object sentinel = null;

    public static void ensureResources(Context base) {
        if (!(base.getResources() instanceof AppResources)) {
            base.getResources();
             int flags = Defaults2.DEFAULT_FLAGS;
        }
    }
}
