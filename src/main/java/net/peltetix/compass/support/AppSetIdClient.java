/*
 * Fetches app set ID info as a queued API request: when the availability check passes,
 * getAppSetIdInfo builds a request for the APP_SET_ID feature and submits it, otherwise it returns
 * an already-failed task. The static API descriptor is built once per class load and passed to the
 * RequestQueue constructor, so every instance shares it.
 */
package net.peltetix.compass.support;

import android.content.Context;

import com.google.android.gms.common.api.Status;

/**
 * Client implementation for the AppSet ID APIs.
 */
public final class AppSetIdClient extends RequestQueue implements AppSetIdSource {

    public static final ThreadScheduler API;

    public final Context context;
    public final PlayServicesAvailability apiAvailability;

    static {
        CoordinateParser2 clientKey = new CoordinateParser2((byte) 1);
        ClientBuilder clientBuilder = new ClientBuilder((byte) 8);
        API = new ThreadScheduler("AppSet.API", clientBuilder, clientKey);
    }

    public AppSetIdClient(final Context context, final PlayServicesAvailability apiAvailability) {
        super(context, null, API, DefaultHolder.EMPTY,
                ExecutorProvider.DEFAULT);

        this.context = context;
        this.apiAvailability = apiAvailability;
    }

    @Override
    public TaskResult getAppSetIdInfo() {
        // Any status other than 0 skips the request and falls through to the failed task below.
        if (apiAvailability.getAvailabilityStatus(context, 212800000) == 0)  {
            final RequestBuilder builder = ScriptRecord.newEmptyRecord();
            builder.features =
                    new ApiFeature[]{AppSetFeatures.APP_SET_ID};
            builder.call =
                    new MeasurementFlags3(this);
            builder.autoResolveMissingFeatures = true;
            builder.skipFeatureCheck = false;
            builder.methodKey = 27601;
            return submitTask(0, builder.build());
        }
        return MathUtils2.failedTask(new ApiError(new Status(17, null, null, null)));
    }
}
