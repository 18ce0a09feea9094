/*
 * Queues work on the data store queue of a Crashlytics core. One step sends a log message stamped
 * with the time since the core started. The other step stores a map of values, but only when the
 * map is not empty.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved verbatim out of CrashlyticsLogger.java: inlined Crashlytics core internals, replaced by the public FirebaseCrashlytics calls.
 * No app path reaches them; this file stays out of the build.
 */
final class CrashlyticsLoggerLibrary {
    // CrashlyticsLogger.java, first-commit lines 57-67
    void moved1() {
                final CrashlyticsCore crashlyticsCore = crashlytics.a;
                DataStore dataStore = crashlyticsCore.dataStore;

                // Milliseconds since the core's startTime, sent with the message.
                final long elapsedMillis = System.currentTimeMillis() - crashlyticsCore.startTime;

                // Example: a startTime of 1000 and a current time of 4500 give elapsedMillis 3500,
                // which the task carries with the message.
                final LogTask logTask = new LogTask(crashlyticsCore, elapsedMillis, message);
                ((TaskQueue) dataStore.queue).submit(logTask);

                // The message is queued before the throwable, so the log line comes ahead of the
                // error report.
    }

    // CrashlyticsLogger.java, first-commit lines 225-229
    void moved2() {
                        CrashlyticsCore core = crashlytics.a;
                        // An empty map queues nothing; otherwise a TaskRunnable of kind 19 carries
                        // the map to the queue.
                        if (map2.isEmpty()) {
                            // nothing to store
                        } else {
                            ((TaskQueue) core.dataStore.queue).execute(new TaskRunnable(core, map2, (byte) 19));
                        }
    }

}
