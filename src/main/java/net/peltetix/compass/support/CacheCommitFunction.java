/*
 * Implements ValueMapper with two behaviours, chosen by the kind byte given at construction, and
 * returns null in both cases. Kind 0 receives a Throwable from a failed FlagUpdate. Any other kind
 * receives a ConfigProto and writes its config and extras to the CacheStore's two file paths, each
 * under its own static lock.
 */
package net.peltetix.compass.support;

import android.os.StrictMode;

import java.io.IOException;

public final class CacheCommitFunction implements ValueMapper {
    public final Object state;
    /**
     * Zero selects the failure branch; every other value falls to the default write branch.
     */
    public final byte kind;

    public CacheCommitFunction(Object o, byte b) {
        this.kind = b;
        this.state = o;
    }

    @Override
    public final Object apply(Object input) {
        byte b = this.kind;
        Object state = this.state;
        switch (b) {
            case 0:
                // Failure callback of a flag update; the message is built but not reported.
                Throwable th = (Throwable) input;
                FlagUpdate flagUpdate = (FlagUpdate) state;
                "Failed to commit to updated flags for ".concat(String.valueOf(flagUpdate.name));
                return null;
            default:
                // Persists the new config to both storage areas through temporary files.
                ConfigProto configProto = (ConfigProto) input;
                CacheStore cacheStore = (CacheStore) state;
                // Disk writes are permitted for the duration of the writes, and the previous
                // policy is restored in finally even when a write throws.
                StrictMode.ThreadPolicy allowThreadDiskWrites = StrictMode.allowThreadDiskWrites();
                try {
                    // The ce file is written and cached before the de file is touched, so a
                    // failure in the de write still leaves the new ce config in place.
                    synchronized (CacheStore.ceLock) {
                        CacheStore.writeFile((String) cacheStore.cePath.get(), configProto.getConfig(), "ce-tmp");
                        cacheStore.ceConfig = configProto.getConfig();
                    }
                    synchronized (CacheStore.deLock) {
                        CacheStore.writeFile((String) cacheStore.dePath.get(), configProto.getExtras(), "de-tmp");
                        configProto.getExtras();
                    }
                } catch (IOException e) {
                    // apply declares no checked exceptions, so the IOException is rethrown
                    // unchecked.
                    throw new RuntimeException(e);
                } finally {
                    StrictMode.setThreadPolicy(allowThreadDiskWrites);
                }
                return null;
        }
    }
}
