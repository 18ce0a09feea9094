/*
 * Holds one context reference and nothing else; whichever context is passed in is kept as it is.
 */
package net.peltetix.compass.support;

import android.content.Context;

/**
 * The app-wide storage that AppStorageHolder makes once, over the application context.
 */
public final class Storage {
    public final Context context;

    public Storage(Context context) {
        this.context = context;
    }
}
