/*
 * Builds a ListenableTask, gives it a TaskBody that refers back to that task and to
 * executorFactory, then hands the task to executor to run.
 */
package net.peltetix.compass.support;

/**
 * Library internals that OnceReceiver no longer runs: the inlined future task was replaced by
 * Guava's Futures.submitAsync, which does the same. Kept verbatim, as plain source; this file is
 * left out of the build.
 */
public final class OnceReceiverLibrary {

    // OnceReceiver.java, first commit, lines 39-41
    void moved1() {
            ListenableTask uhwclient = new ListenableTask();
            // The body is attached after construction because TaskBody needs the task itself.
            uhwclient.body = new TaskBody(uhwclient, executorFactory);
            executor.execute(uhwclient);
    }
}
