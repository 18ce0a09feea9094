/*
 * Declares two ways to look up an Android resource id by name in a context; only one of them takes
 * a flag about reference resolution.
 */
package net.peltetix.compass.support;

import android.content.Context;

public interface ResourceLookup {
    int findResourceId(Context context, String name, boolean allowReferenceResolution);

    int findResourceIdOrZero(Context context, String name);
}
