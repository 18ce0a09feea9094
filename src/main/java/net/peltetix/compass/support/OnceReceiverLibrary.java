package net.peltetix.compass.support;

/**
 * Library internals that OnceReceiver no longer runs: the inlined future task was replaced by
 * Guava's Futures.submitAsync, which does the same. Kept verbatim.
 */
public final class OnceReceiverLibrary {

    // OnceReceiver.java, first commit, lines 39-41
    static final String MOVED = """
            ListenableTask uhwclient = new ListenableTask();
            uhwclient.body = new TaskBody(uhwclient, executorFactory);
            executor.execute(uhwclient);
            """;
}
