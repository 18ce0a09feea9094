/*
 * Holds four fragments kept as plain source. The first merges the keys of two value stores into
 * one map. The second fetches a provider through an app object. The third copies a fetch interval
 * into new settings. The fourth closes a parser on failure before rethrowing.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved verbatim out of RemoteConfig.java: inlined Firebase Remote Config internals, replaced by the public FirebaseRemoteConfig calls.
 * No app path reaches them; this file stays out of the build.
 */
final class RemoteConfigLibrary {
    // RemoteConfig.java, first-commit lines 140-146
    void moved1() {
                // A set holds keys from both stores, so a key present in each appears once. Its
                // value then comes from store.getValue, not from either store directly.
                set.addAll(ConfigValueStore.keysOf(store.primary));
                set.addAll(ConfigValueStore.keysOf(store.fallback));
                HashMap map = new HashMap();
                for (Object o : set) {
                    map.put((String) o, store.getValue((String) o));
                }
                Set set1 = map.keySet();
    }

    // RemoteConfig.java, first-commit lines 275-277
    void moved2() {
            vx0 app = vx0.b();
            app.a();
            // The provider is looked up by its class and then asked for its value.
            o = ((RemoteConfigProvider) app.d.a(RemoteConfigProvider.class)).get();
    }

    // RemoteConfig.java, first-commit lines 293-296
    void moved3() {
            FetchSettings settings = new FetchSettings();
            settings.minimumInterval = 86400;
            FetchSettings settings1 = new FetchSettings();
            // The long cast and back leaves the int value unchanged, so both settings hold the
            // same interval.
            settings1.minimumInterval = (int) (long) settings.minimumInterval;
    }

    // RemoteConfig.java, first-commit lines 618-622
    void moved4() {
                try {
                } catch (Throwable e) {
                    // The parser is closed on both paths. On failure the original error is
                    // rethrown to the outer catch.
                    CompassHelpers.closeQuietly(xml, e);
                    throw e;
                }
    }

}
