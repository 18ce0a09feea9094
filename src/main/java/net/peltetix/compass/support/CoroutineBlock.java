/*
 * Packs several suspending bodies into one Function2 selected by the kind byte: kind 0 sends
 * remote config values to a crash logger, 3 passes preferences to a callback, 5 reports whether a
 * requested key name is absent from stored preferences, and 6 places a banner ad's view inside its
 * container. Each invoke first builds a fresh block through create, which keeps kind and payload
 * and stores invoke's first argument in data, then runs invokeSuspend on that copy. The payload
 * stays fixed per block while data is set per run, so one block can be invoked repeatedly.
 */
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

import androidx.datastore.migrations.SharedPreferencesMigration_androidKt;
import androidx.datastore.preferences.core.Preferences;

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineBlock implements Function2<Object, Object, Object> {

    /**
     * Selects the body that create, invoke and invokeSuspend run; the banner constructor sets 6,
     * and any kind outside 0 to 5 takes the banner branch.
     */
    public final byte kind;
    /**
     * Per-run argument: the value create stores after construction, or the banner container view
     * for kind 6.
     */
    public Object data;
    /**
     * Continuation given to create by invoke and carried into each copy.
     */
    public final Continuation completion;

    /**
     * Fixed input of the body, cast to the type its kind needs: the remote config, callback,
     * requested key set or banner ad.
     */
    public final Object payload;

    /**
     * Builds a kind-6 block with the container view in data and the ad in payload.
     */
    public CoroutineBlock(BannerAdView view, BannerAd ad, Continuation completion) {
        this.completion = completion;
        this.kind = 6;
        this.data = view;
        this.payload = ad;
    }
    /**
     * Returns a copy with the given completion and value in data; the banner branch instead
     * rebuilds from this block's own view and ad and ignores value.
     */
    public final Object create(Object value, Continuation completion) {
        switch (kind) {
            case 0: {
                CoroutineBlock cont = new CoroutineBlock((RemoteConfig) payload, completion, (byte) 0);
                cont.data = value;
                return cont;
            }
            case 1: {
                CoroutineBlock cont = new CoroutineBlock(payload, completion, (byte) 1);
                cont.data = value;
                return cont;
            }
            case 2: {
                CoroutineBlock cont = new CoroutineBlock((Function0) payload, completion, (byte) 2);
                cont.data = value;
                return cont;
            }
            case 3: {
                CoroutineBlock cont = new CoroutineBlock((Function1) payload, completion, (byte) 3);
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
                return new CoroutineBlock((BannerAdView) this.data, (BannerAd) this.payload, completion);
            }
        }
    }

    /**
     * Each call runs on its own copy, so separate calls never share data; kinds 0, 3, 4 and 6
     * discard the body's result and return Unit, while 1, 2 and 5 return it, so kind 5 yields the
     * Boolean from invokeSuspend.
     */
    @Override
    public final Object invoke(Object o, Object o2) {
        CoroutineBlock result;
        switch (this.kind) {
            case 0: {
                result = (CoroutineBlock) create((CoroutineScope) o, (Continuation) o2);
                result.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                result = (CoroutineBlock) create(o, (Continuation) o2);
                return result.invokeSuspend(Unit.INSTANCE);
            }
            case 2: {
                result = (CoroutineBlock) create((CoroutineScope) o, (Continuation) o2);
                return result.invokeSuspend(Unit.INSTANCE);
            }
            case 3: {
                result = (CoroutineBlock) create((Preferences) o, (Continuation) o2);
                result.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 4: {
                result = (CoroutineBlock) create((CoroutineScope) o, (Continuation) o2);
                result.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 5: {
                result = (CoroutineBlock) create((Preferences) o, (Continuation) o2);
                return result.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                CoroutineScope sc = (CoroutineScope) o;
                Continuation c = (Continuation) o2;
                // Builds the copy directly, with the same outcome as create's banner branch.
                result = new CoroutineBlock((BannerAdView) this.data, (BannerAd) this.payload, c);
                result.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Each body first throws result if it wraps a failure, then works on data and payload; any
     * throwable leaves through rethrow without being wrapped.
     */
    public final Object invokeSuspend(Object result) {
        CoroutineBlock cb = this;
        Object arg = cb.data;
        Object arg2 = cb.payload;
        try {
            switch (kind) {
                case 0: {
                    CoroutineScope scope = (CoroutineScope) arg;
                    ResultKt.throwOnFailure(result);
                    RemoteConfig config = (RemoteConfig) arg2;
                    try {
                        // Only a non-empty map reaches the logger, and any throwable from reading
                        // or logging is swallowed, so this body completes with Unit once result is
                        // a success.
                        Map allValues = RemoteConfig.getAllValues(config);
                        if (!allValues.isEmpty()) {
                            ((CrashlyticsLogger) CrashlyticsLogger.SANITIZER.get()).setKeyValues(allValues);
                        }
                    } catch (Throwable t) {
                        // failures while reporting are ignored
                    }
                    return Unit.INSTANCE;
                }
                case 1:
                case 2:
                case 4:
                    // These bodies are library internals not in this build (see CoroutineBlockLibrary).
                    throw new UnsupportedOperationException("CoroutineBlock kind " + kind);
                case 3: {
                    ResultKt.throwOnFailure(result);
                    Preferences prefs = (Preferences) arg;
                    ((Function1) arg2).invoke(prefs);
                    return Unit.INSTANCE;
                }
                case 5: {
                    ResultKt.throwOnFailure(result);
                    // Stored keys are reduced to their names so requested names can be matched as
                    // plain strings.
                    Iterable keys = (Iterable) ((Preferences) arg).asMap().keySet();
                    // The capacity is the key collection's size, or 10 when the iterable is not a
                    // collection.
                    ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(keys, 10));
                    for (Object k : keys) {
                        Preferences.Key key = (Preferences.Key) k;
                        String name = key.getName();
                        names.add(name);
                    }
                    Set requestedNames = (Set) arg2;
                    // true for the shared set or when a requested name is absent
                    boolean missing = false;
                    // The library's migrate-all set is matched by identity and always answers
                    // true; an empty requested set answers false.
                    if (requestedNames != SharedPreferencesMigration_androidKt.getMIGRATE_ALL_KEYS()) {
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
                    ResultKt.throwOnFailure(result);
                    BannerAdView adView = (BannerAdView) arg;
                    BannerAd ads = (BannerAd) arg2;
                    // The ad view is requested with the hosting Activity when the container's
                    // context is one, otherwise with null.
                    Context context = adView.getContext();
                    Activity activity;
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    } else {
                        activity = null;
                    }
                    // Clears the container so only the current ad's view remains.
                    adView.removeAllViews();
                    View view = ads.getView(activity);
                    ViewParent parent = view.getParent();
                    // A view may have only one parent, and addView throws IllegalStateException
                    // for a child that still has one, so it is detached first.
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                    adView.addView(view);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Leaves data null; create assigns it before the copy runs.
     */
    public CoroutineBlock(Object payload, Continuation completion, byte kind) {
        this.completion = completion;
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Throws any Throwable unchecked through generic inference; the RuntimeException return type
     * only lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T { throw (T) th; }
}
