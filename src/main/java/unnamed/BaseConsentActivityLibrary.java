/*
 * Holds three blocks of ads and consent set-up. moved1 starts one ads SDK with this object. In
 * moved2 the first caller starts the ads initializer, later callers queue their listener, and
 * callers after completion are answered at once. moved3 shows the privacy options form, posting an
 * error through the main-thread handler when there is no consent store, no stored form, status 2
 * or no loaded form, and it retries the consent information request when it can.
 */
package unnamed;

// BaseConsentActivity.java, first commit, line 14
import com.facebook.ads.AudienceNetworkAds;

/**
 * Library internals that BaseConsentActivity no longer runs: the inlined set-up of the ads SDK and
 * of the consent platform's privacy options form were replaced by the SDKs' public calls
 * (MobileAds.initialize, UserMessagingPlatform.showPrivacyOptionsForm) that do the same, and the
 * Audience Network SDK, which this build does not have, is no longer started. Kept verbatim, as
 * plain source; this file is left out of the build.
 */
public final class BaseConsentActivityLibrary {

    // BaseConsentActivity.java, first commit, line 94
    void moved1() {
                    AudienceNetworkAds.initialize(this);
    }

    // BaseConsentActivity.java, first commit, lines 111-150
    void moved2() {
        final AdsInitializer initializer = AdsInitializer.getInstance();
        boolean startInitialization = false;
        // Only the state change happens under initLock, so only the caller that set initializing
        // goes on to start the work.
        synchronized (initializer.initLock) {
            if (initializer.initializing) {
                initializer.pendingListeners.add(listener);
            } else if (initializer.initialized) {
                // An initializer that has already finished answers at once, on the caller's
                // thread, while initLock is still held.
                listener.onInitializationComplete(initializer.getInitializationStatus());
            } else {
                initializer.initializing = true;
                initializer.pendingListeners.add(listener);
                startInitialization = true;
            }
        }
        if (!startInitialization) {
            return;
        }
        // The connection, the callback registration and the choice of thread all happen under
        // managerLock.
        synchronized (initializer.managerLock) {
            try {
                initializer.connect(this);
                initializer.manager.registerInitListener(new InitCompleteCallback(initializer, (byte) 1));
                initializer.manager.setAdapterCreator(new AdapterCreator());
            } catch (RemoteException e) {
                // A RemoteException is only logged, and the flag set-up and the start still go
                // ahead.
                AdsLog.logErrorException("MobileAdsSettingManager initialization failed", e);
            }
            AdFlags.initialize(this);
            // Both background paths need the initOnBackgroundThread flag. backgroundInit wins over
            // executorInit when both are on, and with neither the work runs on the calling thread.
            if ((Boolean) InitFlags.backgroundInit.get()
                    && (Boolean) AdConfig.INSTANCE.flagReader.read(AdFlags.initOnBackgroundThread)) {
                AdsLog.logInfo("Initializing on bg thread");
                AdExecutors.background.execute(new InitRunnable(initializer, (byte) 1));
            } else if ((Boolean) InitFlags.executorInit.get()
                    && (Boolean) AdConfig.INSTANCE.flagReader.read(AdFlags.initOnBackgroundThread)) {
                AdExecutors.serial.execute(new InitRunnable(initializer, (byte) 0));
            } else {
                AdsLog.logInfo("Initializing on calling thread");
                initializer.initializeOnCallingThread();
            }
            new AdContextInitializer(this);
            new AdContextInitializer(this);
            new AdContextInitializer(this);
        }
    }

    // BaseConsentActivity.java, first commit, lines 166-209
    void moved3() {
            final PrivacyFormLoader formLoader =
                    (PrivacyFormLoader) ((LazyProvider) ComponentHolder.from(this).formLoaderProvider).get();
            MainThreadUtil.assertMainThread();
            final ConsentInfoStore consentInfo =
                    (ConsentInfoStore) ((LazyProvider) ComponentHolder.from(this).consentInfoProvider).get();
            // A missing consent store is reported through the handler, and nothing else runs.
            if (consentInfo == null) {
                MainThreadUtil.handler.post(new FormErrorPoster(listener, (byte) 0));
                return;
            }
            // Without a stored form the consent information request is retried
            if (consentInfo.formState.storedForm.get() == null && consentInfo.getConsentStatus() != 2) {
                // The error is posted first, so the listener hears of the failure even when a
                // retry starts.
                MainThreadUtil.handler.post(new FormErrorPoster(listener, (byte) 1));
                if (consentInfo.isConsentInfoUpdateCalled()) {
                    boolean retryInProgress;
                    synchronized (consentInfo.lock) {
                        retryInProgress = consentInfo.retryInProgress;
                    }
                    if (!retryInProgress) {
                        consentInfo.setRetryInProgress(true);
                        final ComponentHolder component = consentInfo.component;
                        final RequestParams params = consentInfo.requestParameters;
                        final EventCallback onSuccess = new EventCallback(consentInfo, (byte) 29);
                        final ErrorCallback onFailure = new ErrorCallback(consentInfo, (byte) 27);
                        // The retry runs on the component's executor, with success and failure
                        // callbacks bound to the store, and the method returns without showing a
                        // form.
                        final BackgroundTask task = new BackgroundTask(component, this, params, onSuccess, onFailure, (byte) 7, false);
                        ((TaskExecutor) component.executor).execute(task);
                        return;
                    }
                }
                // Reached when no update was ever requested or a retry is already running; only a
                // warning is logged.
                Log.w("UserMessagingPlatform",
                        "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInfo.isConsentInfoUpdateCalled()
                        + ", retryRequestIsInProgress=" + consentInfo.isRetryInProgress());
                return;
            }
            // Status 2 with a stored form also ends here, with its own error posted.
            if (consentInfo.getConsentStatus() == 2) {
                MainThreadUtil.handler.post(new FormErrorPoster(listener, (byte) 2));
                return;
            }
            final PrivacyForm form = (PrivacyForm) formLoader.formRef.get();
            if (form == null) {
                MainThreadUtil.handler.post(new FormErrorPoster(listener, (byte) 3));
                return;
            }
            // The form is shown first, and then a loader task is queued on the loader's executor.
            form.show(this, listener);
            formLoader.executor.execute(new FormLoaderTask(formLoader, (byte) 14));
    }

}
