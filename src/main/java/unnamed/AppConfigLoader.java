/*
 * Backs two kinds of bounded cache, chosen by the constructor. Kind 0 sizes each entry by its own
 * size field and reports every removed entry to the host's listener. Kind 1 holds up to 20 EES
 * config entries keyed by app id and fills a miss from a ConfigStore. On a kind-1 miss, create
 * takes the app's config from the in-memory map, or from the config database when the feature flag
 * is on, applies it to the store, then reads the result back out of the store's EES cache. Any
 * hook whose kind has no case falls through to BoundedCache.
 */
package unnamed;

import android.text.TextUtils;

public final class AppConfigLoader extends BoundedCache {
    /**
     * Either 0 or 1, fixed by the constructor; create, onEntryRemoved and sizeOf all switch on it,
     * so a new kind needs a case in each.
     */
    public final byte kind;
    /**
     * A CacheHost for kind 0 and a ConfigStore for kind 1; the overrides cast it to match.
     */
    public final Object owner;

    public AppConfigLoader(int maxSize, CacheHost host) {
        super(maxSize);
        this.kind = 0;
        this.owner = host;
    }

    public AppConfigLoader(ConfigStore store) {
        super(20);
        this.kind = 1;
        this.owner = store;
    }

    @Override
    public final Object create(Object key) {
        EesConfigEntry entry;
        AppConfig config;
        switch (this.kind) {
            case 1:
                String appId = (String) key;
                Object store = this.owner;
                AdsLog.checkNotEmpty(appId);
                ConfigMap configs = ((ConfigStore) store).configs;
                entry = null;
                MeasurementService service = (MeasurementService) ((ConfigStore) store).service;
                BoundedCache cache = ((ConfigStore) store).eesCache;
                // With the flag off, only a config already in the map with a nonzero rule count is
                // applied; in every other case entry stays null.
                if (!service.settings.isEnabled((String) null, FeatureFlags.eesCacheFlag)) {
                    ((ConfigStore) store).checkOnWorker();
                    AdsLog.checkNotEmpty(appId);
                    if (!TextUtils.isEmpty(appId) && (config = (AppConfig) configs.get(appId)) != null && config.ruleCount() != 0) {
                        if (!configs.containsKey(appId) || configs.get(appId) == null) {
                            ((ConfigStore) store).reloadConfig(appId);
                        } else {
                            ((ConfigStore) store).applyConfig(appId, (AppConfig) configs.get(appId));
                        }
                        // The entry is read from the eesCache snapshot after applying, so create
                        // returns whatever the apply step left there for this app id, or null.
                        entry = (EesConfigEntry) cache.snapshot().get(appId);
                    }
                } else {
                    ((ConfigStore) store).checkOnWorker();
                    AdsLog.checkNotEmpty(appId);
                    ConfigDatabase database = ((ConfigStore) store).storage.database;
                    Guards.checkReady(database);
                    DataRecord record = database.findConfig(appId);
                    // When the database has no record for this app id, entry stays null.
                    if (record != null) {
                        ServiceLogger logger = service.logger;
                        MeasurementService.checkInitialized(logger);
                        logger.verbose.log(appId, "Populate EES config from database on cache miss. appId");
                        ((ConfigStore) store).applyConfig(appId, ((ConfigStore) store).parseConfig(appId, (byte[]) record.payload));
                        entry = (EesConfigEntry) cache.snapshot().get(appId);
                    }
                }
                return entry;
            default:
                return super.create(key);
        }
    }

    @Override
    public final void onEntryRemoved(Object key, Object oldValue, Object newValue) {
        switch (this.kind) {
            case 0:
                CacheKey cacheKey = (CacheKey) key;
                CacheEntry oldEntry = (CacheEntry) oldValue;
                CacheEntry newEntry = (CacheEntry) newValue;
                CacheHost host = (CacheHost) this.owner;
                int first = oldEntry.first;
                int second = oldEntry.second;
                ((EvictionListener) host.listener).onEvicted(cacheKey, first, second, oldEntry.size);
                return;
            default:
                super.onEntryRemoved(key, oldValue, newValue);
                return;
        }
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        switch (this.kind) {
            case 0:
                return ((CacheEntry) value).size;
            default:
                return super.sizeOf(key, value);
        }
    }
}
