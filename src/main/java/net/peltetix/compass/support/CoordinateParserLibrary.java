// Library internals that no app path reaches, moved verbatim from CoordinateParser.java; this file stays out of the build.
package net.peltetix.compass.support;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;

import org.json.JSONObject;

public final class CoordinateParserLibrary {

    // the constructor, nested in a class of its own name so that this file still parses
    static final class CoordinateParser {
    public CoordinateParser(ConfigSource configSource, CameraProperties cameraProperties, ItemList itemList, Executor2 executor2, Options options) {
        // The kind is fixed at 5. The camera properties then go to an InsetsListener handed to
        // HashCombiner.schedule.
        this.kind = 5;
        cameraProperties.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        new ServiceHelper(itemList);
        HashCombiner.schedule(new InsetsListener(cameraProperties, (byte) 3));
    }
    }

    public static ProbeConfig createDefaultConfig(PrecomputedBase precomputedBase) {
        // The argument is ignored, and a fresh config is built on every call.
        SessionSettings sessionSettings = new SessionSettings(8);
        FeatureFlags featureFlags = new FeatureFlags(true, false, false, (byte) 1);
        // settings stay valid for one hour
        long expiresAt = System.currentTimeMillis() + 3600000L;
        CollectionSettings collectionSettings = new CollectionSettings(false, false);
        return new ProbeConfig(expiresAt, sessionSettings, featureFlags, 10.0d, 1.2d, 60, collectionSettings);
    }

    @Override
    public final ProbeConfig createInitConfig(PrecomputedBase precomputedBase, JSONObject jSONObject) {
        // The JSON is ignored, so this always gives the same defaults as createDefaultConfig.
        return createDefaultConfig(precomputedBase);
    }

    @Override
    public final OpenHelper transform(OpenHelperParams params) {
        // Each parameter field is cast to the helper's argument type, so a field of the wrong type
        // throws ClassCastException here.
        return new LazyDatabaseHelper((Context) params.context, (String) params.databaseName, (ElevationCallback) params.callback, params.allowDowngrade, params.inMemory);
    }

    @Override
    public final Object get() {
        // Every call returns the same shared instance.
        return EmptyHolder3.INSTANCE;
    }

    @Override
    public final TaskResult convert(Object obj) {
        Void ignored = (Void) obj;
        // Void has no instances, so only null passes the cast. The result is always built by
        // MathUtils2.immediate from TRUE.
        return MathUtils2.immediate(Boolean.TRUE);
    }
}
