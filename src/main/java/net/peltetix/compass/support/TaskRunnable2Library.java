/*
 * A multi-kind runnable: each instance stores a kind number and three untyped arguments, and the
 * kind decides how firstArg, secondArg and thirdArg are cast and used. The constructors fix that
 * pairing, for example kind 11 with a RequestTracker, a query and a completer in that order.
 * moved1 is one switch over the kinds, covering camera-session callbacks, tracker submissions,
 * analytics and crash-report keys, HTTP delivery, surface requests and payload building. Kinds 15
 * and 21 delegate to the private helpers. A wrong argument type for a kind shows up only as a
 * ClassCastException when that case runs.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved out of TaskRunnable2 as they were: kinds and members that no app path
 * reaches, with the imports they used. They stand here as plain source, and this file is left out
 * of the build.
 */
public final class TaskRunnable2Library {

    // the constructors, nested in a class of their own name so that this file still parses
    static final class TaskRunnable2 {
    /**
     * Kind 13: run() submits the query through the tracker's handler and then completes the
     * future.
     */
    public TaskRunnable2(SecondaryRequestTracker tracker, TrackedQuery query, FutureCompleter completer) {
        // The argument order must match the casts in moved1's case 13: tracker first, query
        // second, completer third.
        this.kind = 13;
        Map map = Collections.EMPTY_MAP;
        this.firstArg = tracker;
        this.secondArg = query;
        this.thirdArg = completer;
    }

    /**
     * Kind 11: run() submits the query through the tracker's handler and then completes the
     * future.
     */
    public TaskRunnable2(RequestTracker tracker, TrackedQuery query, FutureCompleter completer) {
        // This constructor takes the same argument layout as kind 13, but with a RequestTracker,
        // which sends the task to the case 11 branch.
        this.kind = 11;
        Map map = Collections.EMPTY_MAP;
        this.firstArg = tracker;
        this.secondArg = query;
        this.thirdArg = completer;
    }
    }

    /**
     * Kind 21. If the controller is not initialized, the zoom is reset to 1.0, the reset state is
     * published and the future fails. Otherwise the requested ratio is applied.
     */
    private void handleInactiveCamera() {
        // The arguments are read as controller, completer and requested state. thirdArg is used
        // only on the initialized path, and only for its zoomRatio.
        ZoomController controller = (ZoomController) this.firstArg;
        FutureCompleter completer = (FutureCompleter) this.secondArg;
        ZoomStateSnapshot zoomState = (ZoomStateSnapshot) this.thirdArg;

        if (!controller.initialized) {
            ZoomStateSnapshot zoomListenable;
            // The reset and the copy share one lock, so the published snapshot holds the 1.0 value
            // and not a write made between the two steps.
            synchronized (controller.zoomRange) {
                controller.zoomRange.setZoomRatio(1.0f);
                zoomListenable = ZoomStateSnapshot.copyOf(controller.zoomRange);
            }
            // The listener is given the snapshot captured inside the lock, and publishing happens
            // after the lock is released.
            controller.setZoomListener(zoomListenable);
            // On this path the future is always completed exceptionally, so anyone waiting on it
            // is released.
            completer.setException(new CameraInactiveException("Camera is not active.", (byte) 0));
        } else {
            // The completer is handed on here, and applyZoomRatio becomes responsible for
            // completing it.
            controller.zoomControl.applyZoomRatio(zoomState.zoomRatio, completer);
            // The session config is refreshed after applyZoomRatio has been handed the new ratio
            // and the completer.
            controller.zoomState.updateSessionConfig();
        }
    }

    /**
     * Kind 15. Any failure is reported to the callback and the executor is shut down, including
     * when the device has no font provider.
     */
    private void initEmojiCompat() {
        EmojiBackgroundLoader loader = (EmojiBackgroundLoader) this.firstArg;
        // The same callback object serves both the failure path here and the
        // LoaderShutdownCallback wrapper, so one callback hears either outcome.
        AppUtils loaderCallback = (AppUtils) this.secondArg;
        ThreadPoolExecutor executorService = (ThreadPoolExecutor) this.thirdArg;

        try {
            EmojiConfig factory = EmojiConfigFactory.create(loader.context);
            if (factory == null) {
                // Throwing here sends the missing-factory case through the same catch as any other
                // failure.
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }

            // If the factory's loader is not a FontMetadataLoader, the ClassCastException lands in
            // the catch and is reported like any other failure.
            FontMetadataLoader loaderState = (FontMetadataLoader) factory.metadataLoader;
            // The executor is set under the loader's lock before load() starts, so the load picks
            // it up.
            synchronized (loaderState.lock) {
                loaderState.executor = executorService;
            }

            // After this call, completion goes through the wrapper built from the callback and
            // executor. Only throws up to and including this call reach the catch.
            factory.metadataLoader.load(new LoaderShutdownCallback(loaderCallback, executorService));
        } catch (Throwable t) {
            // Catching Throwable means Errors also reach the callback, not only exceptions.
            loaderCallback.onFailure(t);
            // This method shuts the executor down only on failure. On the success path it leaves
            // the executor running and hands it to the wrapper.
            executorService.shutdown();
        }
    }

    /**
     */
    void moved1(int kind) {
        // Each case casts the three stored arguments in its own way. The kind is passed in rather
        // than read from a field.
        switch (kind) {
            case 2:
                CaptureSessionOwner session = (CaptureSessionOwner) this.firstArg;
                Executor executor = (Executor) this.secondArg;
                SessionStateListener listener = (SessionStateListener) this.thirdArg;
                // The listener and its executor live in two collections and must be added
                // together. Adding the same listener again keeps one set entry and replaces its
                // executor.
                StateCallbackRegistry stateCallbackDispatcher = session.stateCallbacks;
                ((HashSet) stateCallbackDispatcher.callbacks).add(listener);
                ((ArrayMap) stateCallbackDispatcher.executors).put(listener, executor);
                return;
            case 3:
                SessionStateCallbackWrapper wrapper = (SessionStateCallbackWrapper) this.firstArg;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) this.secondArg;
                Surface surface = (Surface) this.thirdArg;
                // The surface-prepared event reaches the wrapped delegate with the same session
                // and surface, and nothing is added on this path.
                wrapper.delegate.onSurfacePrepared(cameraCaptureSession, surface);
                return;
                SdkConstants.DEFAULT_VALUE.getClass();
                    // compareAndSet lets only the first caller that flips the flag run this block,
                    // even when callers race.
                    if (dramerex.d21.d.compareAndSet(false, true)) {
                        int sdkFlag = dramerex.g10.l;
                        CoordinateParser2 coordinateParser2 = DurationUtils.instance;
                        dramerex.m14 threadFactory = new dramerex.m14("WebView");
                        // With core and maximum pool size both 1, the zero keep-alive never
                        // retires the single thread, because keep-alive only applies above the
                        // core size unless core timeout is allowed.
                        long keepAlive = DurationUtils.convert(0L, DurationScale.SECONDS);
                        // A single thread with an unbounded queue, so queued work runs one task at
                        // a time in submission order.
                        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, keepAlive, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
                        ExecutorDispatcher dispatcher = new ExecutorDispatcher(threadPoolExecutor);
                        PermissionChecker jobProvider = new PermissionChecker(dispatcher);
                        HashCombiner jobRunner = HashCombiner.create(jobProvider);
                        dramerex.ck initTask = new dramerex.ck((Application) applicationContext, null, (byte) 1);
                        ResultUtils.launch(jobRunner, null, initTask, 3);
                    }

                    dramerex.ay3 sdkHolder = dramerex.d21.b;
                    // The factory object is built on every pass, but it is invoked only inside the
                    // lock, and only while b is still null.
                    dramerex.b21 sdkFactory = new dramerex.b21(activity2, (Application) applicationContext, (byte) 0);
                    Object sdkReference;
                    // Created lazily under the holder's lock, so concurrent callers share one
                    // instance and the factory runs only while the field is still null.
                    synchronized (sdkHolder) {
                        sdkReference = sdkHolder.b;
                        if (sdkReference == null) {
                            sdkReference = sdkFactory.invoke();
                            sdkHolder.b = sdkReference;
                        }
                    }

                    dramerex.vh0 sdkComponent = (dramerex.vh0) (SdkConstants) sdkReference;

                    ((dramerex.yc1) sdkComponent.d.get()).a = dataStore2;

                    dramerex.o93 requestStore = (dramerex.o93) sdkComponent.P0.get();
                    AdRequestSettings requestSettings = (AdRequestSettings) dataStore2.content;
                    requestStore.a.setValue(requestStore, dramerex.o93.b[0], requestSettings);

                    dramerex.dp1 initializer = (dramerex.dp1) sdkComponent.D3.get();
                    // getClass throws a NullPointerException here if the initializer is null,
                    // before anything is launched.
                    initializer.getClass();
                    // initCallback is passed into the launched task instead of being called here.
                    TaskLauncher.launch(new dramerex.y8(initializer, initCallback, null, (byte) 6));

                    synchronized (SdkLocks.initLock) {
                    }
                        ThreadLocal tempValues = ResourceHelper.tempValues;
                        Uri iconUri = (Uri) iconInfo.extra;
                        IconImageLoader imageLoader = IconLoaderHolder.instance;
                        // This is a double-checked lazy init: the second null check under the lock
                        // stops two racing threads from each creating a loader.
                        if (imageLoader == null) {
                            synchronized (IconLoaderHolder.lock) {
                                imageLoader = IconLoaderHolder.instance;
                                if (imageLoader == null) {
                                    // The application context obtained here is discarded, and
                                    // createImageLoader receives context2 itself.
                                    context2.getApplicationContext();
                                    imageLoader = CompassLabels.createImageLoader(context2);
                                    IconLoaderHolder.instance = imageLoader;
                                }
                            }
                        }

                        ImageRequestBuilder requestBuilder = new ImageRequestBuilder(iconImage.getContext());
                        requestBuilder.data = iconUri;

                        AnimatableDrawableTarget imageTarget = new AnimatableDrawableTarget(iconImage);
                        requestBuilder.target = imageTarget;
                        requestBuilder.lifecycleOverride = null;
                        requestBuilder.sizeResolverOverride = null;
                        requestBuilder.scaleOverride = null;
                        requestBuilder.placeholderDrawable = transparentDrawable;
                        requestBuilder.placeholderResId = num;
                        requestBuilder.errorDrawable = transparentDrawable;
                        // Placeholder and error share the same transparent drawable and resource
                        // id, so a failed load looks the same as one still in progress.
                        requestBuilder.errorResId = num;

                        DiskPolicy sizeResolver = DiskPolicy.FILL;
                        requestBuilder.scale = sizeResolver;

                        DataStore placeholder = new DataStore(iconImage, iconImage, iconImage, (byte) 16);
                        requestBuilder.listener = placeholder;

                        ReviewUiLauncher coroutineScope = requestBuilder.build();
                        // Nothing from enqueue is kept, so the image reaches the view only through
                        // imageTarget and the listener set above.
                        imageLoader.enqueue(coroutineScope);
                        int spanFlags = SpanDefaults.defaultFlags;
                        // The w flag is set before posting, so this block runs at most once per
                        // adCategoryPref, and later passes skip it.
                        if (!adCategoryPref.w) {
                            adCategoryPref.w = true;
                            PreferenceChangeDispatcher accessibilityListener = adCategoryPref.G;
                            if (accessibilityListener != null) {
                                Handler handler = accessibilityListener.handler;
                                DispatchRunnable3 updateRunnable = accessibilityListener.syncRunnable;
                                // Removing before posting leaves at most one pending copy of this
                                // runnable on the handler's queue.
                                handler.removeCallbacks(updateRunnable);
                                handler.post(updateRunnable);
                            }
                        }
                int receiverCode = CompassWidgetProvider.LocationBroadcastReceiver.requestCode;
            case 7:
                PersonalizationTracker experimentPayloadProcessor = (PersonalizationTracker) this.firstArg;
                String armKey = (String) this.secondArg;
                ConfigPayload payload = (ConfigPayload) this.thirdArg;

                // An assignment is logged only when all of these hold: analytics exists, both JSON
                // objects are non-empty, the key has an entry with a non-empty choiceId, and that
                // choiceId differs from the last one recorded for the key.
                ObjectHolder personalizationState = experimentPayloadProcessor.state;
                // get() runs on every payload, so an analytics sink that becomes available later
                // is picked up by later payloads.
                AnalyticsSink analytics = (AnalyticsSink) ((Supplier) personalizationState.value).get();
                if (analytics == null) {
                    return;
                }

                JSONObject personalizationArms = payload.personalizationMetadata;
                if (personalizationArms.length() < 1 || payload.configValues.length() < 1) {
                    return;
                }

                JSONObject armAssignment = personalizationArms.optJSONObject(armKey);
                if (armAssignment == null) {
                    return;
                }
                // optString returns an empty string for a missing key, which is why emptiness
                // rather than null is tested.
                String choiceId = armAssignment.optString("choiceId");
                if (choiceId.isEmpty()) {
                    return;
                }

                // The compare and the put share the map's lock, so concurrent payloads log a given
                // choice for a key only once in a row.
                synchronized (((Map) personalizationState.extra)) {
                    if (choiceId.equals(((Map) personalizationState.extra).get(armKey))) {
                        return;
                    }
                    ((Map) personalizationState.extra).put(armKey, choiceId);
                }

                Bundle personalizationBundle = new Bundle();
                personalizationBundle.putString("arm_key", armKey);
                // arm_value comes from configValues under the same armKey, and is an empty string
                // when that key is absent there.
                personalizationBundle.putString("arm_value", payload.configValues.optString(armKey));
                personalizationBundle.putString("personalization_id", armAssignment.optString("personalizationId"));
                // A missing armIndex is logged as -1.
                personalizationBundle.putInt("arm_index", armAssignment.optInt("armIndex", -1));
                personalizationBundle.putString("group", armAssignment.optString("group"));
                DefaultAnalyticsSink sink = (DefaultAnalyticsSink) analytics;
                // Each new assignment sends two events: first the detailed assignment, then a
                // short one carrying only the choiceId under _fpid.
                sink.logEvent("fp", "personalization_assignment", personalizationBundle);

                Bundle activeExperimentBundle = new Bundle();
                activeExperimentBundle.putString("_fpid", choiceId);
                sink.logEvent("fp", "_fpc", activeExperimentBundle);
                return;
            case 8:
                CrashReportingClient svc = (CrashReportingClient) this.firstArg;
                String name = (String) this.secondArg;
                String value = (String) this.thirdArg;
                CrashReportingCore reportingCore = svc.core;
                // getClass throws a NullPointerException here if core is null, before any key is
                // set.
                reportingCore.getClass();
                // In non-debuggable apps an IllegalArgumentException from setKey is logged and
                // swallowed instead of being thrown.
                try {
                    ((CustomKeyStore) reportingCore.metadata.customKeys).setKey(name, value);
                    return;
                } catch (IllegalArgumentException e) {
                    Context context3 = reportingCore.context;
                    if (context3 != null) {
                        String checkTag = BuildChecks.tag;
                        // Rethrow only for debuggable builds
                        if ((context3.getApplicationInfo().flags & 2) != 0) {
                            throw e;
                        }
                    }
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
                    return;
                }
            case 9:
                ObjectHolder eventListenerManager = (ObjectHolder) this.firstArg;
                CallCallback response = (CallCallback) this.secondArg;
                HttpResponse httpResponse = (HttpResponse) this.thirdArg;
                // The call comes from the holder's extra field, so the success and failure paths
                // report the same HttpCall.
                HttpCall call = (HttpCall) eventListenerManager.extra;
                // A call cancelled after its response arrived reports a "Canceled" failure, and
                // the response is not delivered.
                if (call.rawCall.isCanceled()) {
                    response.onFailure(call, new IOException("Canceled"));
                    return;
                } else {
                    response.onResponse(call, httpResponse);
                    return;
                }
            case 10:
                ObjectHolder eventListenerManager2 = (ObjectHolder) this.firstArg;
                CallCallback response2 = (CallCallback) this.secondArg;
                Throwable throwable = (Throwable) this.thirdArg;
                HttpCall call2 = (HttpCall) eventListenerManager2.extra;
                // Unlike case 9, there is no cancellation check here, so the given throwable
                // always reaches the callback.
                response2.onFailure(call2, throwable);
                return;
            case 11:
                RequestTracker invalidationTracker = (RequestTracker) this.firstArg;
                TrackedQuery query = (TrackedQuery) this.secondArg;
                Map map = Collections.EMPTY_MAP;
                FutureCompleter futureCompleter = (FutureCompleter) this.thirdArg;
                // Only RuntimeException completes the future exceptionally. Any other throwable
                // propagates and leaves the future pending.
                try {
                    invalidationTracker.handler.submit(query);
                    // The future completes with null only after submit returns, so a waiter
                    // released by it knows the query was handed to the handler.
                    futureCompleter.set(null);
                    return;
                } catch (RuntimeException e) {
                    futureCompleter.setException(e);
                    return;
                }
            case 12:
                RequestTracker invalidationTracker2 = (RequestTracker) this.firstArg;
                Runnable action = (Runnable) this.secondArg;
                Runnable otherAction = (Runnable) this.thirdArg;
                // The active flag is read when the task runs, not when it was queued.
                if (invalidationTracker2.active) {
                    // Exactly one of the two runnables runs per task.
                    action.run();
                    return;
                } else {
                    otherAction.run();
                    return;
                }
            case 13:
                SecondaryRequestTracker secondaryTracker = (SecondaryRequestTracker) this.firstArg;
                TrackedQuery query2 = (TrackedQuery) this.secondArg;
                Map map2 = Collections.EMPTY_MAP;
                FutureCompleter futureCompleter2 = (FutureCompleter) this.thirdArg;
                // Only RuntimeException completes the future exceptionally. Any other throwable
                // propagates and leaves the future pending.
                try {
                    // These are the same steps as case 11, run against the
                    // SecondaryRequestTracker's handler.
                    secondaryTracker.handler.submit(query2);
                    futureCompleter2.set(null);
                    return;
                } catch (RuntimeException e) {
                    futureCompleter2.setException(e);
                    return;
                }
            case 14:
                SecondaryRequestTracker secondaryTracker2 = (SecondaryRequestTracker) this.firstArg;
                Runnable action2 = (Runnable) this.secondArg;
                Runnable otherAction2 = (Runnable) this.thirdArg;
                // The active flag is read when the task runs, not when it was queued.
                if (secondaryTracker2.active) {
                    // This mirrors case 12, with the flag read from the SecondaryRequestTracker.
                    action2.run();
                    return;
                } else {
                    otherAction2.run();
                    return;
                }
            case 15:
                // In initEmojiCompat only the three argument casts sit outside its try, so only a
                // wrong argument type can throw out of this case.
                initEmojiCompat();
                return;
            case 16:
                ThreadScheduler threadScheduler = (ThreadScheduler) this.firstArg;
                DataObserver previousObserver = (DataObserver) this.secondArg;
                DataObserver nextObserver = (DataObserver) this.thirdArg;
                ObservableData mediatorLiveData = (MainThreadLiveData) threadScheduler.liveData;
                // A null previous observer means there is nothing to detach. The old observer is
                // removed before the new one is added.
                if (previousObserver != null) {
                    mediatorLiveData.removeObserver(previousObserver);
                }
                // If previous and next are the same observer, it is removed and then added back,
                // leaving it attached once.
                mediatorLiveData.addObserver(nextObserver);
                return;
            case 17:
                CaptureCallbackRegistry registry = (CaptureCallbackRegistry) this.firstArg;
                CameraIdentity cameraIdentity = (CameraIdentity) this.secondArg;
                CaptureCallback captureCallback = (CaptureCallback) this.thirdArg;
                Objects.toString(cameraIdentity);
                // cameraIdentity is only formatted and its string discarded; the callback is
                // removed on its own, without regard to the camera.
                registry.callbacks.remove(captureCallback);
                return;
            case 18:
                ((ParametersData) this.firstArg).applyEntry((ParameterTarget) this.secondArg, (Map.Entry) this.thirdArg);
                return;
            case 19:
                SurfaceViewPreview preview = (SurfaceViewPreview) this.firstArg;
                SurfaceRequestInfo surfaceRequest = (SurfaceRequestInfo) this.secondArg;
                SurfaceListener surfaceListener = (SurfaceListener) this.thirdArg;
                SurfaceRequestCallback surfaceProviderImpl = preview.requestCallback;
                // An earlier request is marked unused before it is replaced, so it is not left
                // pending.
                SurfaceRequestInfo previousRequest = surfaceProviderImpl.request;
                if (previousRequest != null) {
                    Objects.toString(previousRequest);
                    Strings.logDebug("SurfaceViewImpl");
                    surfaceProviderImpl.request.markUnused();
                }
                // While detached, the new request is not kept: the flag is cleared and the request
                // is marked unused and completed with null right away.
                if (!surfaceProviderImpl.detached) {
                    // The request, listener and resolution are replaced together, so they always
                    // describe the same request.
                    surfaceProviderImpl.request = surfaceRequest;
                    surfaceProviderImpl.listener = surfaceListener;
                    Size resolution = surfaceRequest.resolution;
                    surfaceProviderImpl.resolution = resolution;
                    // surfaceReady is cleared before tryProvideSurface runs, so that check starts
                    // from a not-ready state for the new request.
                    surfaceProviderImpl.surfaceReady = false;
                    // If no surface can be given yet, the holder is fixed to the requested size so
                    // the surface that arrives later matches it.
                    if (!surfaceProviderImpl.tryProvideSurface()) {
                        Strings.logDebug("SurfaceViewImpl");
                        // For example, a 1920x1080 resolution fixes the holder at 1920 by 1080.
                        surfaceProviderImpl.owner.surfaceView.getHolder().setFixedSize(resolution.getWidth(), resolution.getHeight());
                    }
                    return;
                }
                surfaceProviderImpl.detached = false;
                surfaceRequest.markUnused();
                // Completing with null right after marking the request unused releases whoever
                // waits on its completer.
                surfaceRequest.completer.set(null);
                return;
            case 20:
                WebViewPreloadConfig config = (WebViewPreloadConfig) this.firstArg;
                dramerex.sa adCallback = (dramerex.sa) this.secondArg;
                Context context4 = (Context) this.thirdArg;

                // Must run on the main thread. When the flag is enabled, the work is handed off
                // and this case stops there.
                Lifecycles.ensureMainThread();
                if (FeatureFlags.backgroundInit.isEnabled()) {
                    BackgroundRunner.instance.execute(config, new CameraBinder(adCallback, (byte) 10));
                    return;
                }

                if (config.loadUserAgent) {
                    // The result is discarded; the call is made only for the work it triggers.
                    WebSettings.getDefaultUserAgent(context4.getApplicationContext());
                }

                // The callback is posted rather than called directly, so it runs after the current
                // main-thread task.
                new Handler(Looper.getMainLooper()).post(new CallbackRunnable(adCallback, (byte) 13));
                return;
            case 21:
                // Kind 21 always goes through handleInactiveCamera, which also handles the
                // initialized controller.
                handleInactiveCamera();
                return;
            case 22:
                dramerex.on3 activityRouter = (dramerex.on3) this.firstArg;
                dramerex.pw1 extension = (dramerex.pw1) this.secondArg;
                MotionEvent motionEvent = (MotionEvent) this.thirdArg;
                // The finally block recycles the event whether or not the handler throws; it must
                // not be used after this task.
                try {
                    extension.a(motionEvent);
                    return;
                } catch (dramerex.r84 e2) {
                    dramerex.b34 reporter = activityRouter.d;
                    dramerex.is0 eventId = dramerex.is0.EVENT_ID_UNSPECIFIED;
                    // Only dramerex.r84 is reported here. Any other throwable from extension.a
                    // still recycles the event and then propagates.
                    reporter.a.a(15004, -1L, e2, null);
                    return;
                } finally {
                    motionEvent.recycle();
                }
            default:
                // Handles every kind outside 0 to 22.
                dramerex.sn3 payloadFactory = (dramerex.sn3) this.firstArg;
                HashMap payload2 = (HashMap) this.secondArg;
                Context context5 = (Context) this.thirdArg;
                dramerex.ov3 staticObjectRegistry = payloadFactory.g;
                // getClass throws a NullPointerException here if g is null, before any contributor
                // runs.
                staticObjectRegistry.getClass();
                // Contributors fill a fresh map, which is then merged over payload2. "f" and "ctx"
                // are written last and override any contributed values.
                HashMap collected = new HashMap();
                Set<PayloadContributor> providers = (Set<PayloadContributor>) staticObjectRegistry.a;
                for (PayloadContributor provider : providers) {
                    provider.contribute(collected);
                }
                // On equal keys the contributed value wins. For example, payload2 {a=1} and
                // collected {a=2} leave a=2.
                payload2.putAll(collected);
                // payloadFactory.a sees the merged map before "f" and "ctx" are written, so its
                // view of those two keys is whatever payload2 or the contributors held.
                payloadFactory.a(payload2);
                payload2.put("f", "q");
                payload2.put("ctx", context5);
                return;
        }
    }
}
