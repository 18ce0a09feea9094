/*
 * Reports kind 0, and logEvent always ends by throwing a NullPointerException, since throwing null
 * does that.
 */
package net.peltetix.compass.support;

import android.os.Bundle;

public final class NullEventLogger extends EventLoggerBase {
    @Override
    public final int getKind() {
        return 0;
    }

    @Override
    public final void logEvent(String category, String name, Bundle extras, long time) {
        throw null;
    }
}
