/*
 * Shows where the sun is relative to the compass heading. While resumed outside preview, each
 * location from CompassApplication.lastLocation runs through EphemerisCalculator to fill the sun,
 * sunrise and sunset azimuths and the sun elevation, and updateDisplay writes the azimuth and the
 * signed elevation into the save and delta views. toggleSavedAzimuth locks the current heading;
 * while locked, onOrientationChanged replaces the sun readout with the signed angle between lock
 * and heading. In preview there is no sensor tracker, subscription or tap handler, and the sun is
 * animated between sunrise and sunset.
 */
package net.peltetix.compass.support;

import androidx.appcompat.content.res.AppCompatResources;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Calendar;
import java.util.Locale;

import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.R;

public final class SolarCompassView extends CompassSkinView implements TargetToggle {
    public final SolarPalette palette;
    public SensorTracker sensorTracker;
    public Drawable sunIcon;
    /**
     * Written only by the preview branch of onOrientationChanged.
     */
    public double rollOffset;
    public double pitchOffset;
    public volatile float sunAzimuth;
    public volatile float sunElevation;
    /**
     * Heading locked by toggleSavedAzimuth, or null; while set, updateDisplay and sun updates
     * leave the save and delta views alone.
     */
    public Float lockedAzimuth;
    public volatile float sunriseAzimuth;
    public volatile float sunsetAzimuth;
    public final float[] gradientStops;
    public final float directionSize;
    public final float numberSize;
    public Disposable locationSubscription;
    /**
     * Wall-clock milliseconds of the last completed sun calculation, checked against the
     * five-minute window in onOrientationChanged.
     */
    public long lastSunUpdate;
    public final float shadowBlur;
    public final int shadowAlpha;
    /**
     * Lock minus heading, folded into [-180, 180]; reset to 0 on every toggle.
     */
    public float delta;
    /**
     * Starts from the constructor flag and turns true after the first completed calculation;
     * nothing here sets it back to false.
     */
    public volatile boolean sunPositionKnown;

    public SolarCompassView(Context context, boolean z) {
        super(context, z);
        boolean isRichLayout = AppUtils.isRichLayout(context);
        int colorAttributeValue2 = DimenResolver.resolveThemeColor(context, R.attr.skinAccentOnBackground);
        int colorAttributeValue3 = DimenResolver.resolveThemeColor(context, R.attr.skinOnBackground);
        int colorAttributeValue4 = DimenResolver.resolveThemeColor(context, R.attr.skinBackground);
        int northColor;
        int sunColor;
        int amberColor;
        // Rich layouts read dedicated solar theme colours, each falling back to the accent colour;
        // otherwise north, sun and amber all equal the accent.
        if (isRichLayout) {
            northColor = DimenResolver.resolveThemeColorOrDefault(context, R.attr.solar_north, colorAttributeValue2);
            sunColor = DimenResolver.resolveThemeColorOrDefault(context, R.attr.solar_sun, colorAttributeValue2);
            amberColor = DimenResolver.resolveThemeColorOrDefault(context, R.attr.solar_amber, colorAttributeValue2);
            DimenResolver.resolveThemeColorOrDefault(context, R.attr.solar_dusk, colorAttributeValue4);
        } else {
            northColor = colorAttributeValue2;
            sunColor = northColor;
            amberColor = sunColor;
        }
        this.palette = new SolarPalette(colorAttributeValue4, colorAttributeValue3, colorAttributeValue2, northColor, sunColor, amberColor);
        this.gradientStops = new float[]{AppUtils.getFloatResource(context, R.dimen.skin_solar_stop_0), AppUtils.getFloatResource(context, R.dimen.skin_solar_stop_1), AppUtils.getFloatResource(context, R.dimen.skin_solar_stop_2), AppUtils.getFloatResource(context, R.dimen.skin_solar_stop_3), AppUtils.getFloatResource(context, R.dimen.skin_solar_stop_4), AppUtils.getFloatResource(context, R.dimen.skin_solar_stop_5), AppUtils.getFloatResource(context, R.dimen.skin_solar_stop_6), AppUtils.getFloatResource(context, R.dimen.skin_solar_stop_7), AppUtils.getFloatResource(context, R.dimen.skin_solar_stop_8)};
        this.directionSize = AppUtils.getFloatResource(context, R.dimen.skin_solar_direction_size);
        this.numberSize = AppUtils.getFloatResource(context, R.dimen.skin_solar_number_size);
        this.shadowBlur = context.getResources().getDimension(R.dimen.skin_solar_delta_shadow_blur_rich);
        this.shadowAlpha = context.getResources().getInteger(R.integer.skin_solar_delta_shadow_alpha_rich);
        // These initial values stay in use until a location is processed, and the preview
        // animation sweeps between the sunrise and sunset ones.
        this.sunriseAzimuth = 68.0f;
        this.sunsetAzimuth = 292.0f;
        this.sunAzimuth = 135.0f;
        this.sunElevation = 42.0f;
        // With z true, updateDisplay shows the initial sun values at once instead of the dash
        // readout.
        this.sunPositionKnown = z;
    }

    @Override
    public final void resume() {
        super.resume();
        SensorTracker sensorTracker = this.sensorTracker;
        if (sensorTracker != null) {
            sensorTracker.start();
        }
        // Any earlier subscription is disposed before subscribing again, so repeated resume calls
        // leave a single observer.
        if (!preview) {
            Disposable callbackObserver = this.locationSubscription;
            if (callbackObserver != null) {
                callbackObserver.dispose();
            }
            // Observed on the main thread, so updateSunPosition and updateDisplay run where the
            // views live.
            this.locationSubscription = CompassApplication.lastLocation.observeOn(AndroidSchedulers.mainThread()).subscribe(location -> updateSunPosition((Location) location));
        }
    }

    @Override
    public final void pause() {
        Disposable callbackObserver = this.locationSubscription;
        if (callbackObserver != null) {
            callbackObserver.dispose();
        }
        // Nulled after disposal so a later resume or pause skips the already disposed
        // subscription.
        this.locationSubscription = null;
        super.pause();
        SensorTracker sensorTracker = this.sensorTracker;
        if (sensorTracker != null) {
            sensorTracker.stop();
        }
    }

    @Override
    public final BaseSkin createSkin(Context context) {
        return new SolarSkin(this, context);
    }

    /**
     * Invalid locations are ignored. Any exception during the calculation is swallowed: values
     * written before it stay, but sunPositionKnown and lastSunUpdate are not updated.
     */
    public final void updateSunPosition(Location location) {
        if (!LocationUtils.isValid(location)) {
            return;
        }
        try {
            EphemerisCalculator ephemerisCalculator = new EphemerisCalculator();
            Calendar instance = Calendar.getInstance(Locale.getDefault());
            SunTimesCalculator sunTimes = (SunTimesCalculator) ephemerisCalculator.calculate(instance, location.getLatitude(), location.getLongitude()).sunTimes.getValue();
            EphemerisTime sunrise = sunTimes.getEvent(SolarEvent.sunrise);
            EphemerisTime sunset = sunTimes.getEvent(SolarEvent.sunset);
            EphemerisTime position = (EphemerisTime) sunTimes.sunPosition.getValue();
            // Azimuths are turned by 180 degrees and wrapped into [0, 360).
            if (!(sunrise == EphemerisTime.NONE || sunset == EphemerisTime.NONE)) {
                // The double modulo keeps negatives in range: a raw -300° becomes -120 after
                // adding 180, then (-120 % 360 + 360) % 360 = 240; a raw 200° gives 380 % 360 =
                // 20.
                this.sunriseAzimuth = ((((float) (Math.toDegrees(sunrise.azimuth) + 180.0d)) % 360.0f) + 360.0f) % 360.0f;
                this.sunsetAzimuth = ((((float) (Math.toDegrees(sunset.azimuth) + 180.0d)) % 360.0f) + 360.0f) % 360.0f;
            }
            if (position != EphemerisTime.NONE) {
                this.sunAzimuth = ((((float) (Math.toDegrees(position.azimuth) + 180.0d)) % 360.0f) + 360.0f) % 360.0f;
                this.sunElevation = ((Number) position.elevation.getValue()).floatValue();
            }
            // Set even when an event came back NONE, in which case the earlier or initial values
            // remain.
            this.sunPositionKnown = true;
            this.lastSunUpdate = System.currentTimeMillis();
            if (this.lockedAzimuth == null) {
                updateDisplay();
            }
        } catch (Exception unused) {
        }
    }

    public final void updateDisplay() {
        if (this.lockedAzimuth != null) {
            return;
        }
        if (this.sunPositionKnown) {
            getSaveView().setStartIcon(this.sunIcon);
            getSaveView().setText(AngleUnit.formatDefault(this.angleUnit, this.sunAzimuth, 2));
            // A sign is added only for non-negative values, and the int cast truncates toward
            // zero: 42.7 shows "+42°", -3.9 shows "-3°" and -0.5 shows "0°".
            String str = this.sunElevation >= 0.0f ? "+" : "";
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append((int) this.sunElevation);
            sb.append("°");
            getDeltaView().setText(sb.toString());
            return;
        }
        // Without a known position the save view shows "-" and the delta view a bare "Δ".
        getSaveView().setStartIcon(null);
        getSaveView().setText("-");
        getDeltaView().setText("Δ");
    }

    @Override
    public final View createView(Context context, ViewGroup viewGroup) {
        View createView = super.createView(context, viewGroup);
        // The sun icon is tinted with the save view's current text colour.
        int color = getSaveView().getPaint().getColor();
        Drawable sunDrawable = AppCompatResources.getDrawable(context, R.drawable.vector_sun);
        sunDrawable.setTint(color);
        sunDrawable.setTintMode(PorterDuff.Mode.SRC_ATOP);
        this.sunIcon = sunDrawable;
        // Rich skins give the delta text the palette's glowTop colour plus a centred glow in the
        // same colour at shadowAlpha.
        if (this.rich) {
            getDeltaView().getPaint().setColor(this.palette.glowTop);
            getDeltaView().getPaint().setShadowLayer(this.shadowBlur, 0.0f, 0.0f, ColorUtil.withAlpha(this.palette.glowTop, this.shadowAlpha));
        }
        // The sensor tracker and tap handler exist only outside preview; resume and pause check
        // for null before starting or stopping the tracker.
        if (!preview) {
            this.sensorTracker = new SensorTracker(context);
            this.sensorTracker.listener = new SensorCallback(this, (byte) 7);
            createView.findViewById(R.id.surface_container).setOnClickListener(new SkinClickListener(this, (byte) 3));
        }
        // Fills the views right away, before any location or orientation event arrives.
        updateDisplay();
        return createView;
    }

    @Override
    public final void toggleSavedAzimuth() {
        // Each toggle clears delta. With no lock, it locks this.azimuth and shows "Δ+0"; with a
        // lock, it drops the lock and updateDisplay restores the sun readout.
        this.delta = 0.0f;
        Float f = null;
        if (this.lockedAzimuth == null) {
            getDeltaView().setText("Δ+0");
            f = this.azimuth;
        }
        this.lockedAzimuth = f;
        if (this.lockedAzimuth != null) {
            getSaveView().setStartIcon(null);
            getSaveView().setText(AngleUnit.formatDefault(this.angleUnit, this.lockedAzimuth.floatValue(), 6));
            return;
        }
        updateDisplay();
    }

    @Override
    public final void onOrientationChanged(float azimuth, Float accuracy, float[] rotationMatrix, float north) {
        super.onOrientationChanged(azimuth, accuracy, rotationMatrix, north);
        // Indices 1 and 2 are read, so shorter arrays skip the animation.
        if (preview && rotationMatrix.length >= 3) {
            // Preview: tilt offsets scaled to a 45 degree tilt, and a sun that swings
            // between sunrise and sunset every 12 seconds.
            double degrees3 = Math.toDegrees((double) rotationMatrix[1]);
            // The degree round trip cancels out: a roll of 0.5 rad gives -sin(0.5) / 0.7071 ≈
            // -0.678.
            this.rollOffset = -Math.sin(Math.toRadians(Math.toDegrees((double) rotationMatrix[2]))) / 0.7071067811865475d;
            this.pitchOffset = -Math.sin(Math.toRadians(degrees3)) / 0.7071067811865475d;
            // Phase t lies in [0, 1]: 3000 ms into the cycle gives t = 1 and the sun at
            // sunsetAzimuth, and 9000 ms gives t = 0 at sunriseAzimuth.
            double currentTimeMillis = (Math.sin((((double) (System.currentTimeMillis() % 12000)) / 12000.0d) * 2.0d * 3.141592653589793d) + 1.0d) / 2.0d;
            this.sunAzimuth = (float) (((double) this.sunriseAzimuth) + (((double) (this.sunsetAzimuth - this.sunriseAzimuth)) * currentTimeMillis));
            // Elevation follows sin(πt)·54 + 8: 8° at both ends and 62° at t = 0.5.
            this.sunElevation = (float) ((Math.sin(3.141592653589793d * currentTimeMillis) * 54.0d) + 8.0d);
            if (this.lockedAzimuth == null) {
                updateDisplay();
            }
        }
        // Refresh the sun position at most every five minutes.
        if (!preview && this.sunPositionKnown && System.currentTimeMillis() - this.lastSunUpdate > 300000) {
            // Uses the cached last location instead of waiting for the subscription, and only once
            // a position has been known.
            Location location = (Location) CompassApplication.lastLocation.getValue();
            if (location != null) {
                updateSunPosition(location);
            }
        }
        if (this.lockedAzimuth != null) {
            // Example: lock 10 and heading 350 give (10 - 350) % 360 = -340, folded to 20; lock
            // 350 and heading 10 give 340, folded to -20.
            float floatValue = (this.lockedAzimuth.floatValue() - azimuth) % 360.0f;
            this.delta = floatValue;
            if (floatValue > 180.0f) {
                this.delta = floatValue - 360.0f;
            } else if (((double) floatValue) < -180.0d) {
                this.delta = floatValue + 360.0f;
            }
            // The shown sign is opposite to delta: a delta of 20 shows "Δ−20", and -20 shows
            // "Δ+20".
            getDeltaView().setText("Δ" + (this.delta > 0.0f ? "−" : "+") + AngleUnit.formatDefault(this.angleUnit, Math.abs(this.delta), 6));
        }
    }
}
