/*
 * Turns a finger lift on the AR preview into a camera focus-and-metering request at that point.
 * The stored kind makes no difference: every value takes the same path. Touch events other than
 * the lift are consumed and nothing else is done with them.
 */
package net.peltetix.compass.support;

import android.view.MotionEvent;
import android.view.View;

import androidx.camera.core.Camera;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.camera.view.PreviewView;

import net.peltetix.compass.ar.ArCompassActivity;

/**
 * Touches on the AR compass's overlay. Kind 0: a tap focuses and meters the camera on that point.
 */
public final class TouchListener implements View.OnTouchListener {
    public final ArCompassActivity activity;
    public final byte kind;

    public TouchListener(ArCompassActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0:
            default: {
                // Returning true for the down event keeps the rest of the gesture coming to this
                // view, so the lift still arrives here.
                if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                    return true;
                }
                Camera camera = activity.getArController().camera;
                PreviewView preview = activity.previewView;
                // If either the camera or the preview is null, no focus is started, but
                // performClick still runs.
                if (camera != null && preview != null) {
                    // The preview's metering point factory maps the touch's view coordinates onto
                    // the camera frame.
                    MeteringPoint point = preview.getMeteringPointFactory().createPoint(event.getX(), event.getY());
                    camera.getCameraControl().startFocusAndMetering(new FocusMeteringAction.Builder(point).build());
                }
                // Calling performClick keeps click handling, including accessibility, working for
                // a view whose touches are all consumed here.
                view.performClick();
                return true;
            }
        }
    }
}
