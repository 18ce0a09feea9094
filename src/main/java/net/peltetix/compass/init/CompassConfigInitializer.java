/*
 * An androidx.startup initializer that loads the bundled XML defaults into the shared RemoteConfig
 * instance obtained from defaultSettings; it declares no dependencies, so startup may run it in
 * any order.
 */
package net.peltetix.compass.init;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import net.peltetix.compass.R;
import androidx.startup.Initializer;

import kotlin.Unit;

import net.peltetix.compass.support.RemoteConfig;

public final class CompassConfigInitializer implements Initializer<Object> {

    @Override
    public final Object create(final Context context) {
        // Fails at once with NullPointerException when context is null.
        context.getClass();
        ((RemoteConfig) RemoteConfig.defaultSettings.get()).loadDefaults(context, R.xml.firebase_default_config);
        return Unit.INSTANCE;
    }

    @Override
    public final List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
