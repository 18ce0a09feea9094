/*
 * Base class of compass skins. The constructor reads the rich-layout flag and the angle unit from
 * the context once, so a change in either needs a new skin. The fragment pushes sensor data in
 * through onOrientationChanged and onAccuracyChanged, which forward to the abstract updateAzimuth
 * and updateAccuracy. start and stop map onto resume and pause. Each warning keeps a flag, so its
 * animation starts only when hidden and stops only when shown.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.peltetix.compass.fragment.CompassFragment;

/**
 * Base of every compass skin: holds the settings read when the skin is built, receives the
 * orientation and accuracy updates of the fragment and turns the tilt and calibration warnings
 * into the animations of its views.
 */
public abstract class Formats {

    /** Whole-number format of the magnetic field strength. */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * decimalFormat and decimal are the same instance as DECIMAL_FORMAT: pattern "0" with US
     * symbols. So 12.6 prints as "13", and 12.5 prints as "12" because DecimalFormat rounds half
     * to even.
     */
    public static final DecimalFormat decimalFormat = DECIMAL_FORMAT;
    public static final DecimalFormat decimal = DECIMAL_FORMAT;

    public final Context context;
    /** Built for a preview (skins screen) rather than the live compass. */
    public final boolean preview;
    /** The rich skin mode is selected. */
    public final boolean rich;
    public final AngleUnit angleUnit;
    public final boolean showDecimal;
    /** The readout ends with the unit's short name. */
    public final boolean showUnit;
    /** Previews draw into an image view; the live compass draws on a surface. */
    public final boolean useImageSurface;
    /** The fragment showing this skin. */
    public CompassFragment listener;

    public boolean tiltWarning;
    public boolean calibrationWarning;

    public Formats(Context context, boolean preview) {
        this.context = context;
        this.preview = preview;
        this.rich = DimenResolver.isRichLayout(context);
        this.angleUnit = CompassLabels.getAngleUnit(context);
        // The azimuth readout shows whole units without a unit name.
        this.showDecimal = false;
        this.showUnit = false;
        // A preview always draws into an image view, and the live compass never does.
        this.useImageSurface = preview;
    }

    public static int resolveColor(Context context, int attr) {
        return DimenResolver.resolveThemeColor(context, attr);
    }

    public abstract View createView(Context context, ViewGroup parent);

    public abstract void updateAzimuth(float azimuth, Float magneticField, float[] orientation, float headingAccuracy);

    public abstract void updateAccuracy(int accuracy);

    public abstract void startMagneticAnimation();

    public abstract void stopMagneticAnimation();

    public abstract void startAccuracyAnimation();

    public abstract void stopAccuracyAnimation();

    public void resume() {
    }

    public void pause() {
    }

    /**
     * start and stop are final, so subclasses hook in by overriding resume and pause.
     */
    public final void start() {
        resume();
    }

    public final void stop() {
        pause();
    }

    /** Called once the skin container has a size. */
    public void updateLayout() {
    }

    /** Redraws the skin, for example after a colour change. */
    public void refresh() {
    }

    /**
     * This method is not final, so a skin can intercept orientation updates; by default it only
     * forwards them.
     */
    public void onOrientationChanged(float azimuth, Float magneticField, float[] orientation, float headingAccuracy) {
        updateAzimuth(azimuth, magneticField, orientation, headingAccuracy);
    }

    public final void onAccuracyChanged(int accuracy) {
        updateAccuracy(accuracy);
    }

    public final void showTiltWarning() {
        // Calls made while the warning is already shown do nothing, so repeated tilt reports do
        // not restart the animation.
        if (!tiltWarning) {
            tiltWarning = true;
            startMagneticAnimation();
        }
    }

    public final void hideTiltWarning() {
        if (tiltWarning) {
            tiltWarning = false;
            stopMagneticAnimation();
        }
    }

    public final void showCalibrationWarning() {
        if (!calibrationWarning) {
            calibrationWarning = true;
            startAccuracyAnimation();
        }
    }

    public final void hideCalibrationWarning() {
        // The animation is stopped only if showCalibrationWarning started it.
        if (calibrationWarning) {
            calibrationWarning = false;
            stopAccuracyAnimation();
        }
    }
}
