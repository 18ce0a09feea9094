/*
 * Runs one of many small tasks chosen by an int kind, each reading two untyped slots, payload and
 * extra, and casting them to the types that kind expects. The constructor stores kind 18 with an
 * error context and a throwable. moved1 takes the kind as an argument and switches on it, and kind
 * 23 hands off to logUnexpectedTermination, which reads the same slots. Every branch trusts its
 * casts, so a kind paired with the wrong slot contents fails with ClassCastException at the first
 * cast. Several branches lock the objects they touch or pass the work on to handlers, executors or
 * callbacks instead of finishing it inline.
 */
package net.peltetix.compass.support;

import androidx.work.impl.workers.ConstraintTrackingWorker;

/**
 * Library internals moved out of TaskRunnable as they were: kinds and members that no app path
 * reaches, with the imports they used. They stand here as plain source, and this file is left out
 * of the build.
 */
public final class TaskRunnableLibrary {

    // the constructor, nested in a class of its own name so that this file still parses
    static final class TaskRunnable {
    /**
     * This constructor always builds kind 18, the error-report case.
     */
    public TaskRunnable(ErrorContext errorContext, Throwable th) {
        this.kind = 18;
        Map map = Collections.EMPTY_MAP;
        // The kind 18 branch of moved1 casts payload to ErrorContext and extra to Throwable, so
        // these two arguments must go into these slots and not be swapped.
        this.payload = errorContext;
        this.extra = th;
    }
    }

    /**
     * Waits for the surface's termination future. On success it decrements the active count and
     * marks the surface closed. On failure it logs the stack trace text held in extra and rethrows
     * while holding the surface lock, so closed and useCount are read together.
     */
    private void logUnexpectedTermination() {
        // payload must hold the DeferrableSurface and extra the stack trace text, or these casts
        // throw before any waiting starts.
        DeferrableSurface surface = (DeferrableSurface) this.payload;
        String terminatedString = (String) this.extra;
        try {
            // get blocks the calling thread until the future finishes. Any exception it throws
            // jumps straight to the catch block, so the count is not decremented and the surface
            // is not marked closed.
            surface.terminationFuture.get();
            DeferrableSurface.activeCount.decrementAndGet();
            DeferrableSurface.pendingCount.get();
            surface.markClosed();
        } catch (Exception e) {
            // The message and the stack trace text are logged before the exception is built, so
            // the log entry exists even though the method then throws.
            Assertions.logError("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + terminatedString);
            synchronized (surface.lock) {
                // The caught exception becomes the cause, so the original failure stays in the
                // trace of the thrown IllegalArgumentException.
                throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, surface.closed, surface.useCount), e);
            }
        }
    }

    /**
     * The caller must pass the kind that matches what payload and extra hold, because nothing here
     * checks the pairing beyond the casts themselves.
     */
    void moved1(int kind) {
        switch (kind) {
            // dispatch receives the list from extra unchanged, on the thread that runs this task.
            case 0:
                ((ResultDispatcher) this.payload).dispatch((ImmutableList2) this.extra);
                break;
            case 1: {
                // The listener in extra is told that the reader wrapper in payload has an image
                // ready.
                ImageReaderWrapper imageReaderWrapper = (ImageReaderWrapper) this.payload;
                ((ImageListener) this.extra).onImageReady(imageReaderWrapper);
                break;
            }
            case 2: {
                ReleaseGuard guard = (ReleaseGuard) this.payload;
                Runnable runnable = (Runnable) this.extra;
                // The guard is released even if the runnable throws.
                try {
                    runnable.run();
                } finally {
                    guard.release();
                }
                break;
            }
            case 4: {
                CameraSession cameraSession = (CameraSession) this.payload;
                Listener listener = (Listener) this.extra;

                // The listener is removed from both collections so neither keeps a stale entry.
                CallbackRegistry callbackRegistry = cameraSession.callbacks;
                ((HashSet) callbackRegistry.listeners).remove(listener);
                ((ArrayMap) callbackRegistry.listenersById).remove(listener);
                break;
            }
            case 5: {
                CameraSession cameraSession2 = (CameraSession) this.payload;
                FutureCompleter futureCompleter = (FutureCompleter) this.extra;
                // A new future is created and tagged with the sequence id only if submit succeeds.
                // If submit throws, the handle completes exceptionally, so futureCompleter is
                // still notified through the direct-executor callback.
                long jNextSequenceId = cameraSession2.nextSequenceId();
                // futureCompleter2 and completableHandle point at each other. The same handle is
                // later given to addCallback, so the caller's futureCompleter follows whatever
                // happens to it.
                FutureCompleter futureCompleter2 = new FutureCompleter();
                futureCompleter2.state = new CompleterState();
                CompletableHandle completableHandle = new CompletableHandle(futureCompleter2);
                futureCompleter2.handle = completableHandle;
                // MathUtils.class only serves as a tag object here. On success it is replaced by a
                // string naming the sequence id, for example "waitForSessionUpdateId:42" for id
                // 42.
                futureCompleter2.tag = MathUtils.class;
                try {
                    cameraSession2.submit(new SessionUpdate(jNextSequenceId, futureCompleter2));
                    futureCompleter2.tag = "waitForSessionUpdateId:" + jNextSequenceId;
                } catch (Exception e) {
                    completableHandle.completeExceptionally(e);
                }
                SupportUtils.addCallback(true, completableHandle, futureCompleter, BackgroundExecutor2.directExecutor());
                break;
            }
            case 6: {
                ResultSink resultSink = (ResultSink) this.payload;
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) this.extra;
                // Matches are collected first and removed after the loop, because removing from a
                // HashSet while iterating it throws ConcurrentModificationException.
                HashSet set = new HashSet();
                HashSet hashSet = (HashSet) resultSink.pending;

                for (CaptureListener captureListener : (HashSet<CaptureListener>) hashSet) {
                    // Listeners that do not match this result stay in pending, where later results
                    // can still match them.
                    if (captureListener.matches(totalCaptureResult)) {
                        set.add(captureListener);
                    }
                }

                if (!set.isEmpty()) {
                    hashSet.removeAll(set);
                }
                break;
            }
            case 7: {
                Surface surface = (Surface) this.payload;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.extra;
                // The Surface built on the texture is released first and the SurfaceTexture after
                // it.
                surface.release();
                surfaceTexture.release();
                break;
            }
            case 8: {
                UseCaseController useCaseController = (UseCaseController) this.payload;
                FutureCompleter futureCompleter3 = (FutureCompleter) this.extra;

                // With no computation, FALSE is returned without a store lookup.
                if (useCaseController.computation == null) {
                    futureCompleter3.complete(Boolean.FALSE);
                } else {
                    // The description of the current computation is the lookup key, and the lookup
                    // result goes to the completer as it is.
                    futureCompleter3.complete(useCaseController.store.lookup(UseCaseController.describe(useCaseController.computation)));
                }
                break;
            }
            case 9: {
                UseCaseController useCaseController2 = (UseCaseController) this.payload;
                String useCaseId = (String) this.extra;
                // The log line is written before the id is checked, so it also appears for an id
                // the store does not hold.
                useCaseController2.log("Use case " + useCaseId + " INACTIVE");

                // useCases is the store's own map, so a removal from it changes the store
                // directly.
                LinkedHashMap useCases = useCaseController2.store.useCases;
                if (useCases.containsKey(useCaseId)) {
                    UseCase useCase = (UseCase) useCases.get(useCaseId);
                    // Set to inactive
                    useCase.active = false;
                    // An inactive use case is dropped only when it is also detached. refresh runs
                    // even for an unknown id.
                    if (!useCase.attached) {
                        useCases.remove(useCaseId);
                    }
                }

                useCaseController2.refresh();
                break;
            }
            case 10:
                ((Processor) this.payload).process((Request2) this.extra);
                break;
            case 11: {
                HostActivity hostActivity = (HostActivity) this.payload;
                HostRequest hostRequest = (HostRequest) this.extra;
                // The request is not handled here. A HostTask holding the request and the activity
                // is posted to the activity's handler and runs later on that handler's thread.
                hostActivity.handler.post(new HostTask(hostRequest, hostActivity));
                break;
            }
            case 12: {
                LazyHolder lazyHolder = (LazyHolder) this.payload;
                Supplier supplier = (Supplier) this.extra;
                // provide works only once. SENTINEL marks "not yet provided". The producer is
                // swapped out under the lock and notified after the lock is released.
                if (lazyHolder.value == LazyHolder.SENTINEL) {
                    Holder supplierHolder2;
                    synchronized (lazyHolder) {
                        supplierHolder2 = lazyHolder.producer;
                        lazyHolder.producer = null;
                        lazyHolder.value = supplier;
                    }
                    // The producer read under the lock is the one notified, with the same supplier
                    // that became the value.
                    supplierHolder2.onValue(supplier);

                } else {
                    Failures.failWith("provide() can be called only once.");
                }
                break;
            }
            case 13: {
                PendingValues pendingValues = (PendingValues) this.payload;
                Supplier supplier = (Supplier) this.extra;
                synchronized (pendingValues) {
                    // While values is null, suppliers are queued. Once values exists, each
                    // supplier is evaluated immediately under the same lock.
                    if (pendingValues.values == null) {
                        pendingValues.pendingSuppliers.add(supplier);
                    } else {
                        pendingValues.values.add(supplier.get());
                    }
                }
                break;
            }
            case 14: {
                List list = (List) this.payload;
                Update update = (Update) this.extra;
                // Every subscriber in the list gets the same payload, in list order and on this
                // thread.
                for (Subscriber subscriptionEB : (List<Subscriber>) list) {
                    // Each subscriber's value is updated before delivery, so deliver reads the new
                    // payload.
                    Object value = subscriptionEB.value = update.payload;
                    subscriptionEB.deliver(subscriptionEB.key, value);
                }
                break;
            }
            case 15: {
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.payload;
                FutureHolder futureHolder = (FutureHolder) this.extra;
                // Reading g and then calling finish or attach on h both happen in one block
                // synchronized on f, so no other block locked on f can run between the check and
                // the action.
                synchronized (constraintTrackingWorker.f) {
                    // When g is true, h is finished with a new StopSignal and futureHolder is
                    // never attached.
                    if (constraintTrackingWorker.g) {
                        WorkerHandle supplier = constraintTrackingWorker.h;
                        String str = ConstraintTrackingTags.TAG;
                        supplier.finish(new StopSignal());
                    } else {
                        constraintTrackingWorker.h.attach(futureHolder);
                    }
                }
                break;
            }
            {
                break;
            }
            case 17:
                ((CrashReporter) this.payload).update((String) this.extra, Boolean.FALSE);
                break;
            case 18: {
                ErrorContext errorContext = (ErrorContext) this.payload;
                Throwable throwable = (Throwable) this.extra;
                Map map = Collections.EMPTY_MAP;

                // reporter comes from the context in payload, and its state, session id and
                // handler are all read from it below.
                CrashReporter reporter = errorContext.reporter;
                // The thread is the one running this task, which may not be the thread that threw.
                Thread thread = Thread.currentThread();

                // The time is taken once, before the state check, so the event's timestamp is when
                // this task ran and not when the throwable was created.
                long timeMillis = System.currentTimeMillis();
                ReportState state = reporter.state;
                // Reports only when there is no state or it is not enabled. The timestamp is in
                // seconds, for example 123456 ms gives 123. Without a current session id, the
                // throwable is dropped.
                if (state == null || !state.enabled.get()) {
                    long timestamp = timeMillis / 1000L;
                    String currentSessionId = reporter.currentSessionId();
                    if (currentSessionId != null) {
                        // The event carries Collections.EMPTY_MAP, an empty immutable map, so it
                        // holds no extra keys.
                        SessionEvent sessionEvent = new SessionEvent(currentSessionId, timestamp, map);
                        reporter.handler.handleException(throwable, thread, "error", sessionEvent, false);
                    }
                }
                break;
            }
            case 19: {
                ErrorContext errorContext2 = (ErrorContext) this.payload;
                HashMap hashMap = (HashMap) this.extra;
                KeyValueStore keysStore = (KeyValueStore) errorContext2.reporter.metadata.store;
                // The merge and the mark set to true happen together under the store lock. flush
                // runs after the lock is released.
                synchronized (keysStore) {
                    ((Snapshot) ((AtomicMarkableReference) keysStore.ref).getReference()).merge(hashMap);
                    AtomicMarkableReference ref = (AtomicMarkableReference) keysStore.ref;
                    // set keeps the same Snapshot reference and only turns the mark on.
                    ref.set((Snapshot) ref.getReference(), true);
                }

                keysStore.flush();
                break;
            }
            case 21: {
                SurfaceSession surfaceSession = (SurfaceSession) this.payload;
                SurfaceOutput surfaceOutput = (SurfaceOutput) this.extra;
                // getSurface receives the session executor and a ResultConsumer of kind 1 holding
                // the session and this output. The returned surface is registered with the
                // renderer and then stored under its output, so outputSurfaces maps each output to
                // the surface made for it.
                Surface surface = surfaceOutput.getSurface(surfaceSession.executor, new ResultConsumer(surfaceSession, surfaceOutput, (byte) 1));
                surfaceSession.renderer.registerSurface(surface);
                surfaceSession.outputSurfaces.put(surfaceOutput, surface);
                break;
            }
            case 22: {
                SurfaceSession surfaceSession = (SurfaceSession) this.payload;
                PreviewRequest previewRequest = (PreviewRequest) this.extra;
                // The renderer must be initialized and on its GL thread before a texture is
                // created from its texture id.
                surfaceSession.inputCount++;
                // The renderer is read once. Its initialized flag and GL thread are checked before
                // its textureId is used.
                GlRenderer renderer = surfaceSession.renderer;
                GlChecks.checkInitialized(renderer.initialized, true);
                GlChecks.checkThread(renderer.glThread);
                int textureId = renderer.textureId;
                SurfaceTexture texture = new SurfaceTexture(textureId);
                Size resolution = previewRequest.resolution;
                // The buffer size is set to the requested resolution before the texture is wrapped
                // in a Surface.
                texture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
                Surface surface = new Surface(texture);
                SessionExecutor executor = surfaceSession.executor;
                // The transform listener and the provided surface both run their callbacks on the
                // session executor. The release callback holds the texture and the surface built
                // here.
                previewRequest.setTransformListener(executor, new CallbackDispatcher(surfaceSession, previewRequest, (byte) 10));
                previewRequest.provideSurface(surface, executor, new SurfaceReleaseCallback(surfaceSession, previewRequest, texture, surface));
                // The session itself listens for new frames, and Android calls it on
                // frameHandler's thread.
                texture.setOnFrameAvailableListener(surfaceSession, surfaceSession.frameHandler);
                break;
            }
            case 23:
                // payload and extra must hold the surface and the stack trace string that this
                // method casts them to.
                logUnexpectedTermination();
                break;
            case 24: {
                Callable callable = (Callable) this.payload;
                CompleterHolder completerHolder = (CompleterHolder) this.extra;
                // The completer is read from the holder when the task runs, so the holder must
                // already be filled by then.
                ValueCompleter valueCompleterB = (ValueCompleter) completerHolder.completer;
                try {
                    // The callable's result or its Exception goes to the completer. Errors are not
                    // caught.
                    valueCompleterB.set(callable.call());
                } catch (Exception throwable) {
                    valueCompleterB.setException(throwable);
                }
                break;
            }
            case 25: {
                DualSurfaceSession session = (DualSurfaceSession) this.payload;
                PreviewRequest request = (PreviewRequest) this.extra;
                // As in kind 22, inputCount rises once per request, before the GL checks run.
                session.inputCount++;
                DualGlRenderer renderer = session.renderer;
                boolean primary = request.primary;
                Size resolution = request.resolution;
                GlChecks.checkInitialized(renderer.initialized, true);
                GlChecks.checkThread(renderer.glThread);
                // primary selects which renderer texture backs the surface. Only the secondary
                // texture gets a frame listener.
                int textureId = primary ? renderer.primaryTextureId : renderer.secondaryTextureId;
                // For example, primary true uses primaryTextureId and false uses
                // secondaryTextureId.
                SurfaceTexture texture = new SurfaceTexture(textureId);
                texture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
                Surface surface = new Surface(texture);
                request.provideSurface(surface, session.executor, new DualSurfaceReleaseCallback(session, texture, surface));
                if (primary) {
                    // Each texture is kept in the field for its role, so a later request for the
                    // same role overwrites the earlier texture.
                    session.primaryTexture = texture;
                } else {
                    session.secondaryTexture = texture;
                    texture.setOnFrameAvailableListener(session, session.frameHandler);
                }
                break;
            }
            case 26: {
                DualSurfaceSession session = (DualSurfaceSession) this.payload;
                SurfaceOutput output = (SurfaceOutput) this.extra;
                // Same steps as kind 21, for a DualSurfaceSession and with a ResultConsumer of
                // kind 2.
                Surface surface = output.getSurface(session.executor, new ResultConsumer(session, output, (byte) 2));
                session.renderer.registerSurface(surface);
                session.outputSurfaces.put(output, surface);
                break;
            }
            case 27: {
                // The factory's result is read when the task runs and handed to the consumer held
                // in extra.
                ChipFactory chipFactory = (ChipFactory) this.payload;
                ((ResultConsumer) this.extra).accept((ChipResult) chipFactory.result);
                break;
            }
            case 28:
                ((ContinuationHolder) this.payload).resume((Outcome) this.extra);
                break;
            // Any kind not listed above, including values over 28, is treated as a ChipListener
            // call.
            default:
                ((ChipListener) this.payload).accept((ChipResult) this.extra);
                break;
        }
    }
}
