/*
 * The field is volatile, so a value written by the provider's thread is seen by IO threads that
 * read it afterwards; no instances can be made.
 */
package unnamed;

import android.content.Context;

/**
 * The application context, stored at process start by the init provider
 * (net.peltetix.compass.BearingsContentProvider), for code that is handed no Context of its own,
 * such as the tasks a receiver launches. Null until the provider has run, and in a process where
 * StartupGuard says skip.
 */
public final class AppContext {
    public static volatile Context context;

    private AppContext() {
    }
}
