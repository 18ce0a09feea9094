/*
 * Forwards each throwable it receives to CrashlyticsLogger under one fixed message, so every
 * background failure is logged the same way.
 */
package unnamed;

import net.peltetix.compass.support.CrashlyticsLogger;

/**
 * Takes the errors that escape the tasks of TaskLauncher and hands them to the app's crash
 * reporting (Crashlytics through CrashlyticsLogger), so that they never crash the process.
 */
public final class ErrorSink {

    public final void accept(Throwable throwable) {
        CrashlyticsLogger.log("Background task failed", throwable);
    }
}
