package net.peltetix.compass.init;

import android.content.Context;

import java.util.List;

import net.peltetix.compass.R;
import net.peltetix.compass.support.EmptyList;
import net.peltetix.compass.support.FirebaseVersion;
import net.peltetix.compass.support.InitializedMarker;
import net.peltetix.compass.support.Initializer;
import net.peltetix.compass.support.RemoteConfig;

public final class CompassConfigInitializer implements Initializer {

    @Override
    public final Object create(final Context context) {
        context.getClass();
        final int versionCode = FirebaseVersion.VERSION_CODE;
        ((RemoteConfig) RemoteConfig.INSTANCE.get()).loadDefaults(context, R.xml.firebase_default_config);
        return InitializedMarker.INSTANCE;
    }

    @Override
    public final List dependencies() {
        return EmptyList.INSTANCE;
    }
}
