/*
 * Computes and caches a landscape preview size from the device's displays for camera use, held in
 * a lazily created process-wide instance. getPreviewSize returns the cached value or calls
 * computePreviewSize. computePreviewSize measures the display chosen by findDisplay, substitutes a
 * size for very small screens, turns portrait into landscape and caps the area at 1920x1080. It
 * may then raise the result to a size taken from the extra-cropping quirk. findDisplay picks among
 * several displays through findLargestDisplay, which compares pixel areas.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.Size;
import android.view.Display;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;

import java.util.Locale;

public final class CameraDisplaySizeHelper {
    public static final Size FULL_HD_SIZE = new Size(1920, 1080);
    public static final Size QVGA_SIZE = new Size(320, 240);
    public static final Size VGA_SIZE = new Size(640, 480);
    public static final Object LOCK = new Object();
    /**
     * Volatile so that the unlocked null check in getInstance sees a fully published instance.
     */
    public static volatile CameraDisplaySizeHelper sInstance = null;
    public final DisplayManager mDisplayManager;
    public volatile Size mPreviewSize = null;
    public final AdListener mExtraCroppingQuirkHolder = new AdListener((byte) 28);
    public final ChipFactory mSmallDisplayQuirkHolder = new ChipFactory((byte) 22);

    public CameraDisplaySizeHelper(Context context) {
        this.mDisplayManager = (DisplayManager) context.getSystemService("display");
    }

    /**
     * Double-checked locking: only the first call's context is used to build the instance, and
     * later contexts are ignored.
     */
    public static CameraDisplaySizeHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new CameraDisplaySizeHelper(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * The size is computed once and then reused; there is no lock, so two simultaneous first calls
     * may each compute it.
     */
    public final Size getPreviewSize() {
        if (this.mPreviewSize != null) {
            return this.mPreviewSize;
        }
        this.mPreviewSize = computePreviewSize();
        return this.mPreviewSize;
    }

    public final Size computePreviewSize() {
        Point point = new Point();
        findDisplay(false).getRealSize(point);
        Size size = new Size(point.x, point.y);
        // Screens below the 320x240 area (76,800 pixels) take a per-model size, looked up by the
        // upper-cased model name, when the small-display quirk is present. Without the quirk, or
        // when the lookup gives null, they take 640x480.
        if (size.getWidth() * size.getHeight() < SizeUtil.getArea(QVGA_SIZE)) {
            if (((SmallDisplaySizeQuirk) this.mSmallDisplayQuirkHolder.quirk) != null) {
                size = (Size) SmallDisplaySizeQuirk.a.get(Build.MODEL.toUpperCase(Locale.US));
            } else {
                size = null;
            }
            if (size == null) {
                size = VGA_SIZE;
            }
        }
        // Example: a 1080x2400 portrait screen becomes 2400x1080; its area of 2,592,000 exceeds
        // the 2,073,600 of 1920x1080, so the next step caps it to 1920x1080.
        if (size.getHeight() > size.getWidth()) {
            size = new Size(size.getHeight(), size.getWidth());
        }
        if (size.getWidth() * size.getHeight() > FULL_HD_SIZE.getWidth() * FULL_HD_SIZE.getHeight()) {
            size = FULL_HD_SIZE;
        }
        ExtraCroppingQuirk extraCroppingQuirk = (ExtraCroppingQuirk) this.mExtraCroppingQuirkHolder.quirk;
        // The quirk size replaces the result only when its area is strictly larger.
        if (extraCroppingQuirk != null) {
            Size size2 = ExtraCroppingQuirk.b(1);
            if (size2 != null && size2.getWidth() * size2.getHeight() > size.getWidth() * size.getHeight()) {
                return size2;
            }
        }
        return size;
    }

    public final Display findDisplay(boolean z) {
        Display display;
        Display[] displays = this.mDisplayManager.getDisplays();
        // A single display is returned without looking at its state.
        if (displays.length == 1) {
            return displays[0];
        }
        display = findLargestDisplay(displays, z);
        // When only displays that are not switched off were wanted and none qualified, the search
        // runs again over all displays.
        if (display == null && z) {
            display = findLargestDisplay(displays, false);
        }
        if (display != null) {
            return display;
        }
        ErrorReporter.report("No display can be found from the input display manager!");
        return null;
    }

    /**
     * Returns the display with the largest real pixel area, skipping displays in state 1
     * (Display.STATE_OFF) when z is true. The strict comparison keeps the first of equal-sized
     * displays, and an empty or fully skipped array gives null.
     */
    public static Display findLargestDisplay(Display[] displayArr, boolean z) {
        int i = -1;
        Display display = null;
        for (Display display2 : displayArr) {
            if (!(z && display2.getState() == 1)) {
                Point point = new Point();
                display2.getRealSize(point);
                int i2 = point.x * point.y;
                if (i2 > i) {
                    i = i2;
                    display = display2;
                }
            }
        }
        return display;
    }
}
