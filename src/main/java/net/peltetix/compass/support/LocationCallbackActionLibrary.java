/*
 * Submits a flush call through the request queue. When that call succeeds, it runs a kind 2
 * LocationCallbackAction for the compass service on the main thread, wrapped in an InsetsListener
 * of kind 12.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved out of LocationCallbackAction as they were: code that no app path
 * reaches, or that the app now reaches through the library's public call. They stand here as plain
 * source, and this file is left out of the build.
 */
public final class LocationCallbackActionLibrary {
    void moved1() {
                    RequestBuilder s = ScriptRecord.newEmptyRecord();
                    s.call = LocationCalls.FLUSH;
                    s.methodKey = 2414;
                    TaskResult flushTask = queue.submit(0, s.build());
                    LocationCallbackAction callback = new LocationCallbackAction(compassService, (byte) 2);
                    InsetsListener listener = new InsetsListener(callback, (byte) 12);
                    // getClass throws NullPointerException when submit returned null, before any
                    // listener is added.
                    flushTask.getClass();
                    // Only success is listened for, so a failed flush runs nothing here.
                    flushTask.addSuccessListener(MainExecutors.MAIN_THREAD, listener);
    }
}
