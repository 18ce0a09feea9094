/*
 * Sends a one-item list holding the fused location request through an ObservableRequest client
 * under the default request code. It then continues the resulting task on the shared thread pool
 * with a LocationRequestHandler that holds the request, looper and n.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved out of LocationProvider as they were: code that no app path reaches, or
 * that the app now reaches through the library's public call. They stand here as plain source, and
 * this file is left out of the build.
 */
public final class LocationProviderLibrary {
    Object moved1() {
        final int code = RequestCodes.DEFAULT_CODE;
        final ApiClient client = new ObservableRequest(this.context, null, LocationClient.API, DefaultHolder.NO_OPTIONS, ExecutorProvider.DEFAULT);
        final ArrayList<Object> list = new ArrayList<Object>();
        // The list holds exactly one request, built by LocationRequest2.toRequest.
        list.add(locationRequest2.toRequest());
        final ParcelableItems items = new ParcelableItems(list, false, false);
        final RequestBuilder builder = ScriptRecord.builder();
        builder.callback = new ResultCallback3(items, (byte) 25);
        builder.methodKey = 2426;
        final TaskResult task = client.execute(0, builder.build());
        final LocationRequestHandler locationRequestHandler = new LocationRequestHandler(this, locationRequest2, looper, n);
        // The caller gets the continued task rather than the raw result of execute, so it sees the
        // handler's output.
        return task.continueWith(ThreadPools.EXECUTOR, locationRequestHandler);
    }
}
