/*
 * Runs one of two analytics jobs for an EventFrontend, chosen by mode. Mode 0 stores the value in
 * prefs.sessionTimeout and logs it. Any other mode does a full reset on the worker thread: it
 * restarts the engagement activity timer, resets the data store, records the value as
 * prefs.resetTime, clears identity, session, deep-link and default-parameter prefs, empties the
 * service connector's pending work and local store before sending a ServiceTask, and resets the
 * session manager.
 */
package net.peltetix.compass.support;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class SessionTimeoutTask implements Runnable {
    public final byte mode;
    public final EventFrontend owner;
    public final long timeout;

    /**
     * Every mode but 1 rejects a null frontend here through requireNonNull; mode 1 stores it
     * unchecked, so a null only fails later in run.
     */
    public SessionTimeoutTask(EventFrontend frontend, long j, byte b) {
        this.mode = b;
        switch (b) {
            case 1:
                this.timeout = j;
                this.owner = frontend;
                return;
            default:
                this.timeout = j;
                Objects.requireNonNull(frontend);
                this.owner = frontend;
                return;
        }
    }

    @Override
    public final void run() {
        byte b = this.mode;
        // Holds the session timeout in mode 0 and the reset time stored in prefs.resetTime in the
        // other modes.
        long j = this.timeout;
        EventFrontend frontend = this.owner;
        switch (b) {
            case 0:
                AnalyticsRuntime runtime = (AnalyticsRuntime) frontend.runtime;
                AnalyticsPrefs prefs = runtime.prefs;
                AnalyticsRuntime.checkPrefs(prefs);
                prefs.sessionTimeout.set(j);
                AnalyticsLogger logger = runtime.logger;
                AnalyticsRuntime.checkLogger(logger);
                logger.verbose.logWithValue(j, "Session timeout duration set");
                return;
            default:
                frontend.checkOnWorkerThread();
                frontend.ensureInitialized();
                AnalyticsRuntime runtime2 = (AnalyticsRuntime) frontend.runtime;
                AnalyticsLogger logger2 = runtime2.logger;
                AnalyticsRuntime.checkLogger(logger2);
                logger2.verbose.log("Resetting analytics data (FE)");
                EngagementTracker tracker = runtime2.engagementTracker;
                AnalyticsRuntime.checkComponent(tracker);
                tracker.checkOnWorkerThread();
                ActivityTimer timer = tracker.activityTimer;
                timer.handler.cancel();
                // One elapsedRealtime reading feeds both fields, so start and last time begin
                // equal.
                long now = SystemClock.elapsedRealtime();
                timer.startTime = now;
                timer.lastTime = now;
                runtime2.getDataStore().reset();
                // Read before any pref changes and used twice: persisted through storeDisabled and
                // copied into frontend.collectionDisabled at the end.
                boolean disabled = !runtime2.isEnabled();
                AnalyticsPrefs prefs2 = runtime2.prefs;
                AnalyticsRuntime.checkPrefs(prefs2);
                prefs2.resetTime.set(j);
                AnalyticsRuntime runtime3 = (AnalyticsRuntime) prefs2.runtime;
                AnalyticsPrefs prefs3 = runtime3.prefs;
                AnalyticsRuntime.checkPrefs(prefs3);
                // The check reads prefs through prefs2.runtime, and the stored id is nulled only
                // when that value is non-empty.
                if (!TextUtils.isEmpty(prefs3.instanceId.get())) {
                    prefs2.instanceId.set(null);
                }
                prefs2.firstOpenTime.set(0L);
                prefs2.lastSessionTime.set(0L);
                // The disabled state is persisted only when the config carries no explicit flag.
                if (!runtime3.config.hasExplicitFlag()) {
                    prefs2.storeDisabled(disabled);
                }
                prefs2.pendingDeepLink.set(null);
                prefs2.deepLinkTimestamp.set(0L);
                prefs2.defaultEventParams.set(null);
                ServiceConnector connector = runtime2.getServiceConnector();
                connector.checkOnWorkerThread();
                connector.ensureInitialized();
                // The request is built before pending items and the local store are cleared, then
                // handed to the ServiceTask.
                RequestContext request = connector.createRequest(false);
                connector.clearPending();
                ((AnalyticsRuntime) connector.runtime).getLocalStore().clear();
                connector.runOnService(new ServiceTask(connector, request, (byte) 0));
                AnalyticsRuntime.checkComponent(tracker);
                tracker.sessionManager.reset();
                frontend.collectionDisabled = disabled;
                // A new, empty AtomicReference goes to requestValue; nothing here reads it
                // afterwards.
                runtime2.getServiceConnector().requestValue(new AtomicReference<>());
                return;
        }
    }
}
