/*
 * Turns ad lifecycle callbacks into numeric event codes logged through one AdClearcutLogger. On
 * the request, response and prepare callbacks it first lets the logger's eventBuilder amend the
 * event details. The constructor logs 2, plus 1101 when a config is given. Impressions and clicks
 * synchronize on this listener, while the event-detail callbacks lock the shared logger so their
 * edits to it do not interleave.
 */
package unnamed;

public final class ClearcutEventListener implements AdImpressionListener, AdFailureListener,
        AdPreloadListener, AdRequestListener, AdClickListener, AdLifecycleListener {
    /**
     * Set by the first impression and guarded by this object's lock.
     */
    public boolean finished = false;
    public final AdClearcutLogger clearcutLogger;

    public ClearcutEventListener(AdClearcutLogger logger, LoggerSource config) {
        clearcutLogger = logger;
        logger.logEvent(2);
        if (config != null) {
            logger.logEvent(1101);
        }
    }

    @Override
    public final void onAdImpression() {
        // The lock makes the check and the set atomic, so the first call logs 7 and each later
        // call logs 8.
        synchronized (this) {
            if (finished) {
                clearcutLogger.logEvent(8);
                return;
            }
            clearcutLogger.logEvent(7);
            finished = true;
        }
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError error) {
        int code = error.code;
        AdClearcutLogger log = clearcutLogger;
        // Codes 1 to 7 each map to their own event. For example, code 3 logs 5 and code 6 logs
        // 105. Any other code, including 0, logs 4.
        switch (code) {
            case 1:
                log.logEvent(101);
                break;
            case 2:
                log.logEvent(102);
                break;
            case 3:
                log.logEvent(5);
                break;
            case 4:
                log.logEvent(103);
                break;
            case 5:
                log.logEvent(104);
                break;
            case 6:
                log.logEvent(105);
                break;
            case 7:
                log.logEvent(106);
                break;
            default:
                log.logEvent(4);
        }
    }

    @Override
    public final void onLoadStateChanged(boolean enabled) {
        // true logs 1105, false logs 1106.
        clearcutLogger.logEvent(true != enabled ? 1106 : 1105);
    }

    @Override
    public final void onRequestSent(ClearcutEventDetails event) {
        AdClearcutLogger log = clearcutLogger;
        // The builder runs only while the logger is enabled, and only under its lock. A
        // NullPointerException it throws is reported and swallowed, and 1103 is still logged after
        // the lock is released.
        synchronized (log) {
            if (log.enabled) {
                try {
                    log.eventBuilder.apply(event);
                } catch (NullPointerException e) {
                    AdServices.instance.exceptionReporter.report("AdMobClearcutLogger.modify", e);
                }
            }
        }
        log.logEvent(1103);
    }

    @Override
    public final void onAdResponse(AdResponseInfo request) {
        ResponseLogModifier pf = new ResponseLogModifier(request);
        // The response reaches the logger through modify, wrapped in a ResponseLogModifier, and no
        // event code is logged here.
        clearcutLogger.modify(pf);
    }

    @Override
    public final void onCacheStateChanged(boolean unset) {
        // true logs 1107, false logs 1108.
        clearcutLogger.logEvent(true != unset ? 1108 : 1107);
    }

    @Override
    public final synchronized void onAdClicked() {
        clearcutLogger.logEvent(6);
    }

    @Override
    public final void onAdLoaded() {
        clearcutLogger.logEvent(3);
    }

    @Override
    public final void onAdMetadata(AdMetadata obj) {
    }

    @Override
    public final void onSessionEnded() {
        clearcutLogger.logEvent(1109);
    }

    @Override
    public final void onResponseReceived(ClearcutEventDetails event) {
        AdClearcutLogger log = clearcutLogger;
        // Same guarded builder step as onRequestSent, followed by event 1104.
        synchronized (log) {
            if (log.enabled) {
                try {
                    log.eventBuilder.apply(event);
                } catch (NullPointerException e) {
                    AdServices.instance.exceptionReporter.report("AdMobClearcutLogger.modify", e);
                }
            }
        }
        log.logEvent(1104);
    }

    @Override
    public final void onRequestPrepared(ClearcutEventDetails event) {
        AdClearcutLogger log = clearcutLogger;
        // Same guarded builder step, followed by event 1102.
        synchronized (log) {
            if (log.enabled) {
                try {
                    log.eventBuilder.apply(event);
                } catch (NullPointerException e) {
                    AdServices.instance.exceptionReporter.report("AdMobClearcutLogger.modify", e);
                }
            }
        }
        log.logEvent(1102);
    }
}
