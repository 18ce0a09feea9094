package net.peltetix.compass.support;

/**
 * Library internals moved out of LocationCallbackAction as they were: code that no app path reaches, or that
 * the app now reaches through the library's public call. They are kept as text, so this file is
 * no part of the app's code.
 */
public final class LocationCallbackActionLibrary {
    static final String MOVED = """
                    RequestBuilder s = ScriptRecord.newEmptyRecord();
                    s.call = LocationCalls.FLUSH;
                    s.methodKey = 2414;
                    TaskResult flushTask = queue.submit(0, s.build());
                    LocationCallbackAction callback = new LocationCallbackAction(compassService, (byte) 2);
                    InsetsListener listener = new InsetsListener(callback, (byte) 12);
                    flushTask.getClass();
                    flushTask.addSuccessListener(MainExecutors.MAIN_THREAD, listener);
""";
}
