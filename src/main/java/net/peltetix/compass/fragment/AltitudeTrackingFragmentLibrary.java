/*
 * Wraps one location request from CompassHelpers.buildLocationRequest in a single-item list. It
 * sends that list through an API call on an ObservableRequest bound to the activity. The outcome
 * goes to an AltitudeLocationCallback of kind 0 that holds this object.
 */
package net.peltetix.compass.fragment;

/**
 * Library internals moved out of AltitudeTrackingFragment as they were: code that no app path
 * reaches, or that the app now reaches through the library's public call. They stand here as plain
 * source, and this file is left out of the build.
 */
public final class AltitudeTrackingFragmentLibrary {
    void moved1() {
                    ObservableRequest request = new ObservableRequest(activity, activity, LocationClient.API, DefaultHolder.EMPTY, ExecutorProvider.DEFAULT);
                    ArrayList result = new ArrayList<>();
                    result.add(CompassHelpers.buildLocationRequest(context));
                    ParcelableItems items = new ParcelableItems(result, false, false);
                    ApiCallBuilder builder = ApiCalls.builder();
                    builder.runner = new KeyData(items, (byte) 25);
                    builder.methodKey = 2426;
                    // The callback is attached to the result that execute returns, not passed into
                    // the request, so it fires when that result completes.
                    request.execute(0, builder.build()).addListener(new AltitudeLocationCallback(this, (byte) 0));
    }
}
