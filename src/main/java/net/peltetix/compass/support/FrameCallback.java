package net.peltetix.compass.support;

import net.peltetix.compass.ar.ArCompassActivity;

/**
 * Runs after the AR compass's camera was (re)bound. Kind 0 refreshes the lens pills on the UI
 * thread.
 */
public final class FrameCallback implements Runnable {
    public final ArCompassActivity activity;
    public final byte kind;

    public FrameCallback(ArCompassActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            default: {
                ArRenderController controller = activity.getArController();
                if (controller.selectedLens != null && activity.cameraSwitchContainer != null) {
                    activity.updateCameraSwitches(controller.lenses, controller.selectedLens);
                }
                return;
            }
        }
    }
}
