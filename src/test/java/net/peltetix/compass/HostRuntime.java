/*
 * Gives the test JVM a default uncaught-exception handler at the start of the run.
 */
package net.peltetix.compass;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * What Android's runtime gives every process and a test JVM lacks: a default handler for uncaught
 * exceptions. Crashlytics' handler hands on to it, and without one it ends the JVM; a background
 * error (Firebase sessions calls its service, which Robolectric binds to a null binder) would then
 * end the tests. Installed by surefire before any Application is created; it prints the exception.
 */
public class HostRuntime extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        // The handler is process-wide and stays for the whole run; it only prints, so the failing
        // thread dies but the JVM goes on.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            System.err.println("Uncaught exception on " + thread.getName());
            error.printStackTrace();
        });
    }
}
