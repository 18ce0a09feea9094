/*
 * Gathers bodies of suspend lambdas chosen by a kind number, plus steps that wire a banner view.
 * Kind 1 compares two snapshots. Kind 2 runs a blocking block while a completion handler watches
 * the surrounding job. Kind 4 attaches a lifecycle observer or cancels the scope's job. Each kind
 * checks the incoming result before it reads its arguments. The banner steps store an ad in a
 * view, refresh its layout and log a message when the view comes with a parent.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved verbatim out of CoroutineBlock.java: merged suspend-lambda bodies of
 * DataStore (kind 1), kotlinx runInterruptible (kind 2) and lifecycle registration (kind 4), and
 * the ads SDK's banner plumbing. No app path reaches them; this file stays out of the build.
 */
final class CoroutineBlockLibrary {
    // CoroutineBlock.java, first-commit lines 148-197
    Object moved1(int kind) {
        switch (kind) {
                case 1: {
                    // The incoming result is checked before arg and arg2 are cast, as in the other
                    // kinds.
                    ResultUtils.checkResult(result);
                    Snapshot it = (Snapshot) arg;
                    // True only for a ready snapshot whose version is no newer than the captured
                    // one.
                    return (it instanceof ReadySnapshot && it.version <= ((Snapshot) arg2).version);
                }
                case 2: {
                    ResultUtils.checkResult(result);
                    WorkScope myObj = (WorkScope) arg;
                    ExecutionContext context = myObj.context();
                    Supplier3 block = (Supplier3) arg2;
                    try {
                        // lets the InterruptedException of the blocking call be caught below
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        // cl is registered for completion of the job found in this scope's
                        // context; the catch below turns an interruption into cancellation.
                        BlockingTask cl = new BlockingTask();
                        cl.handle = Jobs.onCompletion(Jobs.jobOf(context), true, cl);
                        // The loop repeats only when the compare-and-swap fails; every other path
                        // returns, throws or ends in failOnState.
                        while (true) {
                            Unsafe unsafe = UnsafeAccess.UNSAFE;
                            long offset = BlockingTask.STATE_OFFSET;
                            // State 0 is swapped in place and the block runs. States 2 and 3 also
                            // let it run. Any other state goes to failOnState, and execution is
                            // not expected to continue past it.
                            int permit = unsafe.getIntVolatile(cl, offset);
                            if (permit != 0) {
                                // If permit is 2 or 3 (cancellation states), we continue without consuming it.
                                if (permit != 2 && permit != 3) {
                                    BlockingTask.failOnState(permit);
                                    throw null; // Should not reach here
                                }
                            } else if (!unsafe.compareAndSwapInt(cl, offset, permit, 0)) {
                                continue;
                            }
                            try {
                                // The block's own value becomes the lambda's result.
                                return block.invoke();
                            } finally {
                                // Runs whether the block returns or throws, so cl is always
                                // released.
                                cl.release();
                            }
                        }
                    } catch (InterruptedException e) {
                        // The interruption is kept as the cause of the CancellationException.
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e);
                    }
                }
        }
    }

    // CoroutineBlock.java, first-commit lines 204-220
    Object moved2(int kind) {
        switch (kind) {
                case 4: {
                    ResultUtils.checkResult(result);
                    WorkScope st = (WorkScope) arg;
                    StateObserver observe = (StateObserver) arg2;
                    Source source = observe.owner;
                    // The observer is registered only once the lifecycle has reached at least
                    // INITIALIZED. Otherwise the scope's job, if there is one, is cancelled.
                    if (source.currentState().compareTo(LifecycleLevel.INITIALIZED) >= 0) {
                        source.register(observe);
                    } else {
                        // The job is looked up under SessionCodec.JOB_KEY, and a context without
                        // one is left as it is.
                        CancellableJob job = (CancellableJob) st.context().get(SessionCodec.JOB_KEY);
                        if (job != null) {
                            job.cancel(null);
                        }
                    }
                    // The same marker is returned on both paths, so the return value does not tell
                    // registration apart from cancellation.
                    return InitializedMarker.INSTANCE;
                }
        }
    }

    // CoroutineBlock.java, first-commit lines 256-256
    void moved3() {
                    // Reads BannerAdView.sizeHint into a local.
                    int sizeHint = BannerAdView.sizeHint;
    }

    // CoroutineBlock.java, first-commit lines 266-274
    void moved4() {
                    // The steps run in order: the ad is stored on the view, its info is read from
                    // it, and then refreshLayout runs.
                    adView.ad = ads;
                    dramerex.rp adSource = (dramerex.rp) ads;
                    adView.adInfo = adSource.b().l();
                    adView.refreshLayout();
                    // Skipped when the view's context is not an Activity.
                    if (activity != null) {
                        SdkConstants.DEFAULT_VALUE.getClass();
                        ((dramerex.i0) ((dramerex.vh0) dramerex.d21.a()).E.get()).a$1(activity, 4);
                    }
    }

    // CoroutineBlock.java, first-commit lines 280-282
    void moved5() {
                        // The response id is read only to include it in the log message below.
                        String responseId = ((Source) ads).adObject().getResponseInfo().b();
                        LogSink destination = dramerex.j21.a;
                        dramerex.j21.c("Banner view provided from " + responseId + " already has a parent view. Removing its old parent.", null);
    }

}
