/*
 * Runs when the remote config fetch ends. If the activity is still alive, it refreshes the no-ads
 * chip first and then sets up billing, so the chip already shows the fetched text when the ads
 * set-up begins.
 */
package net.peltetix.compass.support;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.peltetix.compass.CompassActivity;

/**
 * Told when the remote config fetch is over (kind 0: main screen). The screen then applies the
 * values it reads from the config: the no-ads chip text, and the ads set-up (which, once the ads
 * SDK is ready, calls the screen's refresh to build the banner).
 */
public final class ConfigReadyCallback implements Function1 {

    public final CompassActivity activity;
    public final RemoteConfig remoteConfig;
    public final byte kind;

    public ConfigReadyCallback(CompassActivity activity, RemoteConfig remoteConfig, byte kind) {
        this.activity = activity;
        this.remoteConfig = remoteConfig;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object activated) {
        final CompassActivity activity = this.activity;
        // The fetch can finish after the user has left the screen. This check keeps UI and billing
        // work away from a finishing or destroyed activity.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.updateNoAdsChip();
            activity.setupBilling();
        }
        // Unit is returned because Kotlin callers expect a Function1 result.
        return Unit.INSTANCE;
    }
}
