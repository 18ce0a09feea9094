package net.peltetix.compass.support;

import androidx.camera.core.ZoomState;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Builds the AR compass's zoom pills from the camera's zoom state: a wide pill when the camera
 * zooms out far enough, then 1x, 2x and 5x as its range allows; the pill closest to the current
 * zoom is the chosen one, and both go to the controller's listener.
 */
public final class ZoomOptionsListener implements Function1<ZoomState, Unit> {
    public final ArRenderController target;

    public ZoomOptionsListener(ArRenderController target) {
        this.target = target;
    }

    @Override
    public Unit invoke(ZoomState zoomInfo) {
                ArRenderController controller = (ArRenderController) target;
                Unit marker = Unit.INSTANCE;
                // A null zoomInfo leaves the options and the listener untouched.
                if (zoomInfo != null) {
                    float minRatio = zoomInfo.getMinZoomRatio();
                    float maxRatio = zoomInfo.getMaxZoomRatio();
                    ArrayList arrayList = new ArrayList();
                    // Example: min 0.5 adds "0.5x", min 0.6 adds "0.6x", min 0.7 adds no wide
                    // option. Max 3.0 yields only 1x and 2x.
                    if (minRatio <= 0.65f) {
                        arrayList.add(new CameraLens(minRatio, minRatio <= 0.55f ? "0.5x" : "0.6x"));
                    }
                    arrayList.add(new CameraLens(1.0f, "1x"));
                    if (maxRatio >= 2.0f) {
                        arrayList.add(new CameraLens(2.0f, "2x"));
                    }
                    if (maxRatio >= 5.0f) {
                        arrayList.add(new CameraLens(5.0f, "5x"));
                    }
                    controller.zoomOptions = arrayList;
                    // Pick the option closest to the current zoom.
                    Iterator it = arrayList.iterator();
                    Object closest = null;
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (it.hasNext()) {
                            CameraLens option = (CameraLens) next;
                            float abs = Math.abs(option.ratio - controller.currentZoom);
                            do {
                                Object candidate = it.next();
                                CameraLens candidateOption = (CameraLens) candidate;
                                float candidateAbs = Math.abs(candidateOption.ratio - controller.currentZoom);
                                // A strict comparison keeps the earlier option on ties. With
                                // current zoom 1.5, both 1x and 2x are 0.5 away, so 1x is chosen.
                                if (Float.compare(abs, candidateAbs) > 0) {
                                    abs = candidateAbs;
                                    next = candidate;
                                }
                            } while (it.hasNext());
                        }
                        closest = (CameraLens) next;
                    }
                    CameraLens selected = (CameraLens) closest;
                    // The list always holds 1x, so closest is always set and this fallback does
                    // not change the result.
                    if (selected == null) {
                        selected = (CameraLens) arrayList.get(0);
                    }
                    Function2 callback = controller.listener;
                    if (callback != null) {
                        callback.invoke(controller.zoomOptions, selected);
                    }
                }
                return marker;
    }
}
