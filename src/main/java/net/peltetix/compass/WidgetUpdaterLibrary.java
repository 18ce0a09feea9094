/*
 * Three blocks of location-client and job calls. The first sends a PendingIntent-based call
 * through client.execute. The second validates an interval and a distance and wraps them in a
 * LocationRequest for a request-updates call. The third cancels every job that carries the
 * location worker tag, using the job manager's executor.
 */
package net.peltetix.compass;

/**
 * Library internals moved out of WidgetUpdater as they were: code that no app path reaches, or
 * that the app now reaches through the library's public call. They stand here as plain source, and
 * this file is left out of the build.
 */
public final class WidgetUpdaterLibrary {
    void moved1() {
        ApiCallBuilder callBuilder = ApiCalls.builder();
        callBuilder.call = new PendingIntentCall(pendingIntent, (byte) 29);
        callBuilder.methodKey = 2418;
        client.execute(1, callBuilder.build());
    }
    void moved2() {
                // Both checks run before the request is built, so a negative minTime or range
                // fails with its message and no call is prepared.
                Checks.checkArgument("intervalMillis must be greater than or equal to 0", minTime >= 0L);
                PriorityChecks.validate(100);
                Checks.checkArgument("minUpdateDistanceMeters must be greater than or equal to 0",
                        range >= 0.0F);
                // minTime fills every time field, one of them through Math.max(0L, minTime), and
                // range is the only distance. The duration and count limits are the MAX_VALUE
                // constants. Example: minTime 60000 and range 10 give time fields of 60000 and a
                // distance of 10.
                LocationRequest request = new LocationRequest(100, minTime, minTime,
                        Math.max(0L, minTime), Long.MAX_VALUE, Long.MAX_VALUE, Integer.MAX_VALUE,
                        range, true, minTime, 0, 0, false, new WorkSource(null), null);
                ApiCallBuilder callBuilder = ApiCalls.builder();
                callBuilder.call = new RequestUpdatesCall(pendingIntent, request, (byte) 21);
                callBuilder.methodKey = 2417;
    }
    void moved3() {
            JobManager workManager = JobManager.getInstance(context);
            // This tag string matches the one LocationWorkSchedulerLibrary adds to each location
            // request, so the task targets those requests.
            CancelJobsTask cancelTask = new CancelJobsTask(workManager,
                    "net.peltetix.compass.LocationWorker.TAG", (byte) 0);
            // The cancel is handed to the job manager's executor, so it may finish after this
            // method returns.
            workManager.executor.execute(cancelTask);
    }
}
