/*
 * Builds an expedited work request for the location worker, tags it, sets its backoff, and
 * enqueues it as unique work under the worker's name, with a policy chosen by append. The spec
 * fields are written directly on workBuilder.spec, so they must all be set before build() copies
 * them into the request.
 */
package net.peltetix.compass;

/**
 * Library internals moved out of LocationWorkScheduler as they were: code that no app path
 * reaches, or that the app now reaches through the library's public call. They stand here as plain
 * source, and this file is left out of the build.
 */
public final class LocationWorkSchedulerLibrary {
    void moved1() {
            JobSpec expeditedSpec = (JobSpec) workBuilder.spec;
            expeditedSpec.expedited = true;
            expeditedSpec.outOfQuotaPolicy = 1;
            // The check subtracts the current time from Long.MAX_VALUE instead of adding the delay
            // to it, so the comparison itself cannot overflow. A delay that is too large stops
            // here, before any tag or backoff is set.
            if (Long.MAX_VALUE - System.currentTimeMillis() <= ((JobSpec) workBuilder.spec).initialDelay) {
                CallbackHandler.fail(
                        "The given initial delay is too large and will cause an overflow!"
                );
                return;
            }
        ((LinkedHashSet) workBuilder.tags).add("net.peltetix.compass.LocationWorker.TAG");
        workBuilder.backoffCriteriaSet = true;
        JobSpec backoffSpec = (JobSpec) workBuilder.spec;
        backoffSpec.backoffPolicy = 2;
        JobLogger.get();
        // Backoff comes from LongRanges.clamp over 5000, 10000 and 18000000 ms. 18000000 ms is
        // five hours.
        backoffSpec.backoffDelay = LongRanges.clamp(5000L, 10000L, 18000000L);
        JobRequest workRequest = workBuilder.build();
        JobManager workManager = JobManager.getInstance(context);
        // append selects policy 1 and false selects 2; the value goes to JobChain unchanged.
        int policy = append ? 1 : 2;
        List<JobRequest> requests = Collections.singletonList(workRequest);
        // The chain is keyed by the worker's name, so a later enqueue under the same name is
        // settled against this one by that policy.
        JobChain loc_work_continuation = new JobChain(workManager,
                "net.peltetix.compass.LocationWorker.NAME",
                policy,
                requests
        );
        loc_work_continuation.enqueue();
    }
}
