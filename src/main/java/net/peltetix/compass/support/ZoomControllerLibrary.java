/*
 * Sets up camera zoom: it picks a zoom control from the camera characteristics, keeps a zoom range
 * that starts at 1x, and publishes the current zoom listener through main-thread live data. The
 * constructor registers a zoom-state listener holding this object as its last step, so no update
 * can reach it before every field is set.
 */
package net.peltetix.compass.support;

// Library internals (camera2 ZoomControl internals) that no app path reaches,
// moved out of ZoomController. Kept out of the build.

import android.os.Build;
import android.os.Looper;
import android.util.Range;

final class ZoomControllerLibrary {

    public final ZoomState zoomState;
    public final ZoomControl zoomControl;
    public final ZoomRange zoomRange;
    public final MainThreadLiveData zoomLiveData;
    public final ZoomListenerHost zoomListenerHost;
    public boolean initialized = false;

    ZoomControllerLibrary(ZoomState zoomState, ZoomCharacteristics zoomCharacteristics, ZoomListenerHost zoomListenerHost) {
        this.zoomState = zoomState;
        this.zoomListenerHost = zoomListenerHost;
        // The control must exist before the range, which takes its bounds from it.
        this.zoomControl = createZoomControl(zoomCharacteristics);
        // Zoom starts at 1x within the control's min and max.
        this.zoomRange = new ZoomRange(zoomControl.getMinZoom(), zoomControl.getMaxZoom());
        this.zoomRange.setZoom(1f);
        this.zoomLiveData = new MainThreadLiveData(ZoomListener.of(zoomRange));
        zoomState.addListener(new ZoomStateListener(this));
    }

    public static ZoomControl createZoomControl(ZoomCharacteristics zoomCharacteristics) {
        Range range = null;
        // On API 30+, the ratio-range control is used only when the range key exists. An
        // AssertionError is reported and falls back to TrafficState.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                range = (Range) zoomCharacteristics.get(KeyFormatHelper.zoomRatioRangeKey());
            } catch (AssertionError e) {
                Assertions.report("ZoomControl");
            }
            // Range stays null below SDK 30, when the key is absent, or after an AssertionError,
            // and every such case ends at TrafficState.
            if (range != null) {
                return new ZoomControlV30(zoomCharacteristics);
            }
        }

        return new TrafficState(zoomCharacteristics);
    }

    public final void setZoomListener(final ZoomListener zoomListener) {
        // setValue is allowed only on the main thread. Other threads post instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            zoomLiveData.setValue(zoomListener);
        } else {
            zoomLiveData.postToMain(zoomListener);
        }
    }
}
