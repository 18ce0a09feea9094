/*
 * Callable with two jobs chosen by constructor. Mode 0 hands a request and two byte arrays to its
 * owner and returns null. Mode 1 gathers signals through a dramerex engine and returns them as a
 * string. The four Object fields hold different types in each mode, so call casts them back
 * according to mode.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Callable;

public final class SignalTask implements Callable {
    public final byte mode;
    public final Object source;
    public final Object context;
    public final Object view;
    public final Object activity;

    public SignalTask(dramerex.iw3 owner, dramerex.sz2 request, byte[] data, byte[] extraData) {
        this.mode = 0;
        this.source = owner;
        this.context = request;
        this.view = data;
        this.activity = extraData;
    }

    public SignalTask(dramerex.on3 provider, Context context, String text, View view, Activity activity) {
        this.mode = 1;
        this.source = provider;
        this.context = context;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                dramerex.iw3 owner = (dramerex.iw3) this.source;
                dramerex.sz2 request = (dramerex.sz2) this.context;
                owner.a.a(request, (byte[]) this.view, (byte[]) this.activity);
                break;
            default:
                dramerex.on3 provider = (dramerex.on3) this.source;
                Context context = (Context) this.context;
                View view = (View) this.view;
                Activity activity = (Activity) this.activity;
                dramerex.pw1 engine = provider.a.a();
                String signals;
                // A missing engine is reported as an event and yields an empty string rather than
                // null.
                if (engine == null) {
                    provider.d.b(dramerex.is0.EVENT_ID_DG_ENGINE_NULL_HANDLE);
                    signals = "";
                } else {
                    // Reading the engine state, building the payload and converting it all run
                    // under the engine's lock, so concurrent calls on one engine do not interleave
                    // collection.
                    synchronized (engine) {
                        dramerex.wp0 state = engine.b;
                        dramerex.b34 timing = state.c;
                        dramerex.y14 trace = new dramerex.y14(dramerex.is0.EVENT_ID_DG_ENGINE_COMPOSE_STATE, timing.b, timing.a);
                        HashMap hashMap;
                        // The try/finally makes the trace's closing call run even when a collector
                        // throws.
                        try {
                            trace.b();
                            dramerex.ov3 collectors = state.b;
                            hashMap = new HashMap();
                            // Every SignalCollector in the set writes into one shared map, which
                            // the state then receives.
                            for (SignalCollector collector : (Set<SignalCollector>) collectors.a) {
                                collector.collect(hashMap, state.a, null);
                            }
                            state.a(hashMap);
                        } finally {
                            trace.a();
                        }
                        // These fixed entries go in after collection, so they replace anything a
                        // collector stored under the same keys; aid is always null.
                        hashMap.put("f", "v");
                        hashMap.put("ctx", context);
                        hashMap.put("aid", null);
                        hashMap.put("view", view);
                        hashMap.put("act", activity);
                        byte[] payload = engine.a(hashMap);
                        boolean z = engine.d;
                        // Clearing happens only after the payload is built, so the returned
                        // signals are unaffected; it drops the map's references to the context,
                        // view and activity.
                        if (z) {
                            hashMap.clear();
                        }
                        signals = dramerex.pw1.a(payload);
                    }
                    // A null conversion is also reported and replaced by an empty string, so mode
                    // 1 never returns null.
                    if (signals == null) {
                        provider.d.b(dramerex.is0.EVENT_ID_DG_ENGINE_NULL_VIEW_SIGNALS);
                        signals = "";
                    }

                }
                return signals;
        }
        return null;
    }
}
