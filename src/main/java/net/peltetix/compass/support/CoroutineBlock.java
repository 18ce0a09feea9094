package net.peltetix.compass.support;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import sun.misc.Unsafe;

/**
 * One class serves seven suspend blocks, and kind selects the body. data is the receiver handed to
 * create, and payload is the value captured at construction. Kind 6 is the banner block.
 */
public final class CoroutineBlock extends CoroutineContinuation implements SuspendFunction2 {

    public final byte kind;
    public Object data;

    public final Object payload;

    /**
     * Only this constructor sets kind 6. It stores the view in data up front, so the banner block
     * does not need a receiver from create.
     */
    public CoroutineBlock(BannerAdView view, BannerAd ad, TaskContinuation completion) {
        super(2, completion);
        this.kind = 6;
        this.data = view;
        this.payload = ad;
    }
    @Override
    public final TaskContinuation create(Object value, TaskContinuation completion) {
        // Each start gets a fresh copy with its own data, so one block can be launched several
        // times without sharing state.
        switch (kind) {
            case 0: {
                CoroutineBlock cont = new CoroutineBlock((RemoteConfig) payload, completion, (byte) 0);
                cont.data = value;
                return cont;
            }
            case 1: {
                CoroutineBlock cont = new CoroutineBlock((Snapshot) payload, completion, (byte) 1);
                cont.data = value;
                return cont;
            }
            case 2: {
                CoroutineBlock cont = new CoroutineBlock((Supplier3) payload, completion, (byte) 2);
                cont.data = value;
                return cont;
            }
            case 3: {
                CoroutineBlock cont = new CoroutineBlock((Converter) payload, completion, (byte) 3);
                cont.data = value;
                return cont;
            }
            case 4: {
                CoroutineBlock cont = new CoroutineBlock((StateObserver) payload, completion, (byte) 4);
                cont.data = value;
                return cont;
            }
            case 5: {
                CoroutineBlock cont = new CoroutineBlock((Set) payload, completion, (byte) 5);
                cont.data = value;
                return cont;
            }
            default: {
                // The banner copy ignores value and carries over the view and ad it was built
                // with.
                return new CoroutineBlock((BannerAdView) this.data, (BannerAd) this.payload, completion);
            }
        }
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Kinds 0, 3, 4 and 6 return the unit marker whatever the body returns; kinds 1, 2 and 5
        // return the body's result.
        CoroutineBlock result;
        switch (this.kind) {
            case 0: {
                result = (CoroutineBlock) create((WorkScope) o, (TaskContinuation) o2);
                result.invokeSuspend(InitializedMarker.INSTANCE);
                return InitializedMarker.INSTANCE;
            }
            case 1: {
                result = (CoroutineBlock) create((Snapshot) o, (TaskContinuation) o2);
                return result.invokeSuspend(InitializedMarker.INSTANCE);
            }
            case 2: {
                result = (CoroutineBlock) create((WorkScope) o, (TaskContinuation) o2);
                return result.invokeSuspend(InitializedMarker.INSTANCE);
            }
            case 3: {
                result = (CoroutineBlock) create((PreferenceStore) o, (TaskContinuation) o2);
                result.invokeSuspend(InitializedMarker.INSTANCE);
                return InitializedMarker.INSTANCE;
            }
            case 4: {
                result = (CoroutineBlock) create((WorkScope) o, (TaskContinuation) o2);
                result.invokeSuspend(InitializedMarker.INSTANCE);
                return InitializedMarker.INSTANCE;
            }
            case 5: {
                result = (CoroutineBlock) create((PreferenceStore) o, (TaskContinuation) o2);
                return result.invokeSuspend(InitializedMarker.INSTANCE);
            }
            default: {
                WorkScope sc = (WorkScope) o;
                TaskContinuation c = (TaskContinuation) o2;
                result = new CoroutineBlock((BannerAdView) this.data, (BannerAd) this.payload, c);
                result.invokeSuspend(InitializedMarker.INSTANCE);
                return InitializedMarker.INSTANCE;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineBlock cb = this;
        Object arg = cb.data;
        Object arg2 = cb.payload;
        try {
            switch (kind) {
                case 0: {
                    WorkScope scope = (WorkScope) arg;
                    ResultUtils.checkResult(result);
                    RemoteConfig config = (RemoteConfig) arg2;
                    try {
                        // Reporting happens only when there are values. Any failure is swallowed
                        // so it cannot fail the enclosing work.
                        Map allValues = RemoteConfig.getAllValues(config);
                        if (!allValues.isEmpty()) {
                            ((ValueReporter) ValueReporter.provider.obtain()).report(allValues);
                        }
                    } catch (Throwable t) {
                        // failures while reporting are ignored
                    }
                    return InitializedMarker.INSTANCE;
                }
                case 1: {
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
                case 3: {
                    ResultUtils.checkResult(result);
                    PreferenceStore prefs = (PreferenceStore) arg;
                    ((Converter) arg2).invoke(prefs);
                    return InitializedMarker.INSTANCE;
                }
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
                        CancellableJob job = (CancellableJob) st.context().get(SessionCodec.JOB_KEY);
                        if (job != null) {
                            job.cancel(null);
                        }
                    }
                    return InitializedMarker.INSTANCE;
                }
                case 5: {
                    ResultUtils.checkResult(result);
                    Iterable keys = (Iterable) ((PreferenceStore) arg).asMap().keySet();
                    // Presizes the list from the key count, or 10 if the count is unknown.
                    ArrayList names = new ArrayList<>(CollectionSizes.sizeOrDefault(keys, 10));
                    for (Object k : keys) {
                        PreferenceKey key = (PreferenceKey) k;
                        String name = key.name;
                        names.add(name);
                    }
                    Set requestedNames = (Set) arg2;
                    // true for the shared set or when a requested name is absent
                    boolean missing = false;
                    // An empty requested collection skips the loop and yields false. The loop
                    // returns false once every requested name has been found.
                    if (requestedNames != SharedSets.sharedSet) {
                        Iterable requested = requestedNames;
                        if (!(requested instanceof Collection) || !((Collection) requested).isEmpty()) {
                            Iterator iterator = requested.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    return missing;
                                }
                            } while (names.contains((String) iterator.next()));
                            missing = true;
                        }
                    } else {
                        missing = true;
                    }
                    return missing;
                }
                default: {
                    ResultUtils.checkResult(result);
                    BannerAdView adView = (BannerAdView) arg;
                    BannerAd ads = (BannerAd) arg2;
                    int sizeHint = BannerAdView.sizeHint;
                    Context context = adView.getContext();
                    Activity activity;
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    } else {
                        activity = null;
                    }
                    // The old content is cleared before the new ad and its info are attached.
                    adView.removeAllViews();
                    adView.ad = ads;
                    dramerex.rp adSource = (dramerex.rp) ads;
                    adView.adInfo = adSource.b().l();
                    adView.refreshLayout();
                    // Skipped when the view's context is not an Activity.
                    if (activity != null) {
                        SdkConstants.DEFAULT_VALUE.getClass();
                        ((dramerex.i0) ((dramerex.vh0) dramerex.d21.a()).E.get()).a$1(activity, 4);
                    }
                    View view = adSource.c;
                    ViewParent parent = view.getParent();
                    // An Android view can have only one parent, so it is detached from any old one
                    // before addView.
                    if (parent instanceof ViewGroup) {
                        String responseId = ((Source) ads).adObject().getResponseInfo().b();
                        LogSink destination = dramerex.j21.a;
                        dramerex.j21.c("Banner view provided from " + responseId + " already has a parent view. Removing its old parent.", null);
                        ((ViewGroup) parent).removeView(view);
                    }
                    adView.addView(view);
                    return InitializedMarker.INSTANCE;
                }
            }
        } catch (Throwable e) {
            // The original throwable is rethrown as it is, checked or not, without wrapping.
            throw rethrow(e);
        }
    }

    /**
     * Used for kinds 0 to 5. data stays null until create sets it.
     */
    public CoroutineBlock(Object payload, TaskContinuation completion, byte kind) {
        super(2, completion);
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * The unchecked cast to T lets any Throwable leave without being declared. The return type
     * lets callers write "throw rethrow(e)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T { throw (T) th; }
}
