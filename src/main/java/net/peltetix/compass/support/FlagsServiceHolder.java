/*
 * Picks one FlagsService during class initialization and exposes it as a static field. It looks
 * for registered services and requires at most one, falling back to a new default instance. Disk
 * reads are allowed by StrictMode only during the lookup. The previous policy is restored in the
 * finally block even when the lookup throws.
 */
package net.peltetix.compass.support;

import android.os.StrictMode;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class FlagsServiceHolder {
    public static final FlagsService flagsService;

    static {
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        Iterator<FlagsService> iterator;
        boolean found;
        FlagsService service = null;
        try {
            try {
                // The iterator here is over an empty array, so found is false and the default
                // service is used.
                iterator = Arrays.asList(new FlagsService[0]).iterator();
            } catch (Throwable th) {
                // A failure while creating the iterator becomes a ServiceConfigurationError, which
                // fails class initialization.
                throw new ServiceConfigurationError(th.getMessage(), th);
            }
            found = iterator.hasNext();
            if (found) {
                service = iterator.next();
                // A second registered service fails this check.
                Assertions.checkState("Expected at most one FlagsService", !iterator.hasNext());
            }
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
        // no registered service: fall back to the default one, created after the policy is restored
        if (!found) {
            service = new FlagsService();
        }
        flagsService = service;
    }
}
