/*
 * Every kind other than 0 falls to the default branch, so any byte except 0 yields a RemoteConfig,
 * and each invoke builds a new instance rather than reusing one.
 */
package net.peltetix.compass.support;

import kotlin.jvm.functions.Function0;

/** Factories of the process-wide helpers: kind 0 the crash logger, kind 1 the remote config. */
public final class SettingsDefaults implements Function0<Object> {
    public final byte kind;

    public SettingsDefaults(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new CrashlyticsLogger();
            default:
                return new RemoteConfig();
        }
    }
}
