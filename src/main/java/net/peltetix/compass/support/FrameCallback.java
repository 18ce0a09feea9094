/*
 * Receives the AR camera controller's list of lenses and the selected lens, then asks the activity
 * on the UI thread to rebuild its camera switch pills. Every kind value takes the same path. Unit
 * is returned at once, before the posted UI work has run.
 */
package net.peltetix.compass.support;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.peltetix.compass.ar.ArCompassActivity;

/**
 * Told by the AR compass's camera controller of the zoom pills and the chosen one. Kind 0
 * rebuilds the pills on the UI thread.
 */
public final class FrameCallback implements Function2<Object, Object, Unit> {
    public final ArCompassActivity activity;
    public final byte kind;

    public FrameCallback(ArCompassActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object options, Object selected) {
        switch (kind) {
            case 0:
            default:
                activity.runOnUiThread(() -> {
                    // The check runs when the posted task executes, not when it is posted, because
                    // the views may be missing by then.
                    if (activity.cameraSwitchContainer != null && activity.hudView != null) {
                        activity.updateCameraSwitches((List) options, (CameraLens) selected);
                    }
                });
                return Unit.INSTANCE;
        }
    }
}
