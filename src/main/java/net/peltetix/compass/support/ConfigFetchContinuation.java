/*
 * Continuation that runs after the installation ID and auth token tasks finish and turns them into
 * a config fetch. It checks the two tasks in order, fails with a CoordinateException carrying the
 * first failure's cause, then fetches with the ID, token, fetch time and custom headers. A
 * response with a nonzero status is returned as is, while status 0 has its configs written to the
 * fetcher's cache before the response is passed on.
 */
package net.peltetix.compass.support;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ConfigFetchContinuation implements JsonDeserializer {
    public final ConfigFetchHandler fetcher;
    public final TaskResult installationIdTask;
    public final TaskResult authTokenTask;
    /**
     * Time passed to the fetch, alongside the installation credentials and headers.
     */
    public final Date fetchTime;
    public final HashMap customHeaders;

    public ConfigFetchContinuation(ConfigFetchHandler fetcher, TaskResult installationIdTask, TaskResult authTokenTask, Date fetchTime, HashMap customHeaders) {
        this.fetcher = fetcher;
        this.installationIdTask = installationIdTask;
        this.authTokenTask = authTokenTask;
        this.fetchTime = fetchTime;
        this.customHeaders = customHeaders;
    }

    @Override
    public final Object fromJson(TaskResult task) {
        ConfigFetchHandler fetcher = this.fetcher;
        Date fetchTime = this.fetchTime;
        HashMap customHeaders = this.customHeaders;
        TaskResult installationIdTask = this.installationIdTask;
        // The installation ID is checked before the auth token, so if both tasks failed only the
        // ID failure is reported.
        if (!installationIdTask.isSuccessful()) {
            return MathUtil.forException(new CoordinateException("Firebase Installations failed to get installation ID for fetch.", installationIdTask.getException()));
        }
        TaskResult authTokenTask = this.authTokenTask;
        if (!authTokenTask.isSuccessful()) {
            return MathUtil.forException(new CoordinateException("Firebase Installations failed to get installation auth token for fetch.", authTokenTask.getException()));
        }
        String installationId = (String) installationIdTask.getResult();
        String authToken = ((InstallationToken) authTokenTask.getResult()).token;
        try {
            FetchResponse response = fetcher.fetch(installationId, authToken, fetchTime, customHeaders);
            // Only status 0 writes to the cache; any other status is returned as a completed task
            // with the response untouched.
            if (response.status != 0) {
                return MathUtil.forResult(response);
            }
            // Chains a TaskCallback on the fetcher's executor, so the caller's task completes only
            // after the configs are stored.
            return ((ConfigCache) fetcher.cache).put(response.configs).continueWithTask((Executor) fetcher.executor, new TaskCallback(response, (byte) 19));
        } catch (ProjectionException e) {
            // A ProjectionException from the fetch becomes a failed task rather than propagating
            // to the caller.
            return MathUtil.forException(e);
        }
    }
}
