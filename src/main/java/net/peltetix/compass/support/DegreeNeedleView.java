/*
 * Compass skin view that lets the user save the current heading and then shows the signed angle
 * from the live heading to that saved one. The constructor resolves theme colors into a palette.
 * createView applies them to the save and delta labels and, outside preview, wires a sensor
 * tracker. Each onOrientationChanged call refreshes the delta text, and resume and pause start and
 * stop the tracker. In preview mode the target is fixed at 0 and tilt components are derived from
 * the readings.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import net.peltetix.compass.R;

public final class DegreeNeedleView extends CompassSkinView implements TargetToggle {
    public final int saveTextAlpha;
    public final float shadowRadius;
    public final int shadowAlpha;
    public final MilitaryPalette palette;
    public double rollComponent;
    /**
     * Saved heading to compare against; null means none is saved, and toggleSavedAzimuth flips it
     * between null and the current azimuth.
     */
    public Float targetAzimuth;
    /**
     * Last signed gap from the live azimuth to targetAzimuth, kept in [-180, 180] and reset to 0
     * whenever the target is toggled.
     */
    public float normalizedDelta;
    /**
     * Set only in createView outside preview, so it stays null for preview views and resume and
     * pause skip it.
     */
    public SensorTracker orientationProvider;
    public double pitchComponent;

    public DegreeNeedleView(Context context, boolean landscape) {
        super(context, landscape);

        int heading;
        int headingHalo;
        int tickMinor;
        int tickMajor;
        boolean isRichLayout = AppUtils.isRichLayout(context);
        int skinAccentOnBackground = DimenResolver.resolveThemeColor(context, R.attr.skinAccentOnBackground);
        int skinOnBackground = DimenResolver.resolveThemeColor(context, R.attr.skinOnBackground);
        int skinBackground = DimenResolver.resolveThemeColor(context, R.attr.skinBackground);

        // The plain layout uses the base skin colors directly, with both tick colors set to the
        // on-background color; the rich layout looks up dedicated theme attributes, each falling
        // back to the matching base color when unset.
        if (!isRichLayout) {
            tickMajor = tickMinor = skinOnBackground;
            headingHalo = skinBackground;
            heading = skinAccentOnBackground;
        } else {
            headingHalo = skinBackground;
            heading = DimenResolver.resolveThemeColorOrDefault(context, R.attr.military_north, skinAccentOnBackground);
            headingHalo = DimenResolver.resolveThemeColorOrDefault(context, R.attr.military_halo, headingHalo);
            tickMinor = DimenResolver.resolveThemeColorOrDefault(context, R.attr.military_tick_minor, skinOnBackground);
            tickMajor = DimenResolver.resolveThemeColorOrDefault(context, R.attr.military_ring, skinOnBackground);
        }
        this.palette = new MilitaryPalette(skinBackground, skinOnBackground, skinAccentOnBackground, heading, headingHalo, tickMinor, tickMajor);

        // These rich-styling values are read for every layout, but createView only applies them
        // when rich is set.
        this.saveTextAlpha = context.getResources().getInteger(R.integer.skin_military_save_text_alpha_rich);
        this.shadowRadius = context.getResources().getDimension(R.dimen.skin_military_delta_shadow_radius_rich);
        this.shadowAlpha = context.getResources().getInteger(R.integer.skin_military_delta_shadow_alpha_rich);
    }

    @Override
    public final void toggleSavedAzimuth() {
        this.normalizedDelta = 0.0F;
        this.getDeltaView().setText("");
        // With no target, the current azimuth becomes the target; with one, the target is cleared
        // and the save label shows "-".
        this.targetAzimuth = this.targetAzimuth == null ? this.azimuth : null;
        this.getSaveView().setText(this.targetAzimuth == null ? "-" : AngleUnit.formatDefault(this.angleUnit, this.targetAzimuth.floatValue(), 6));
    }

    @Override
    public final void onOrientationChanged(float azimuth, Float anomaly, float[] orientationValues, float pitchValue) {
        super.onOrientationChanged(azimuth, anomaly, orientationValues, pitchValue);

        // Preview only: pitch and roll arrive in radians, and dividing the sine by sin 45° scales
        // a 45° tilt to magnitude 1, e.g. roll 45° gives pitchComponent -1.0 and roll -30° gives
        // 0.707.
        if (this.preview && orientationValues.length >= 3) {
            double pitch = Math.toDegrees(orientationValues[1]);
            double roll = Math.toDegrees(orientationValues[2]);
            this.pitchComponent = -Math.sin(Math.toRadians(roll)) / 0.7071067811865475;
            this.rollComponent = -Math.sin(Math.toRadians(pitch)) / 0.7071067811865475;
        }

        if (this.targetAzimuth != null) {
            // Signed difference to the saved azimuth, wrapped into [-180, 180]
            this.normalizedDelta = (this.targetAzimuth.floatValue() - azimuth) % 360.0F;

            // Java % keeps the sign of the left operand, so the raw value lies in (-360, 360)
            // before folding; e.g. target 10 and azimuth 350 give -340, which becomes 20, while
            // exactly ±180 is left as is.
            if (this.normalizedDelta > 180.0F) {
                this.normalizedDelta -= 360.0F;
            } else if (this.normalizedDelta < -180.0F) {
                this.normalizedDelta += 360.0F;
            }
            AlignedText deltaView = this.getDeltaView();
            StringBuilder builder = (new StringBuilder()).append("");
            // A positive delta is labelled with the minus glyph and a negative one with plus:
            // target 10 and azimuth 350 (delta 20) show "−" before the formatted 20, target 350
            // and azimuth 10 (delta -20) show "+", and zero shows "+".
            String sign = this.normalizedDelta > 0.0F ? "−" : "+";
            float absDelta = Math.abs(this.normalizedDelta);
            deltaView.setText(builder.append(sign).append(AngleUnit.formatDefault(this.angleUnit, absDelta, 6)).toString());
        }
    }

    @Override
    public final View createView(Context context, ViewGroup group) {
        // Throws NullPointerException when group is null.
        group.getClass();
        View v = super.createView(context, group);

        // Rich mode tints the saved-value text with the palette ring color at saveTextAlpha and
        // gives the delta text the accent color plus an unoffset glow of that color at
        // shadowAlpha.
        if (this.rich) {
            Paint savePaint = this.getSaveView().getPaint();
            MilitaryPalette colors = this.palette;
            int onBackground = colors.ringColor;
            int north = colors.accentColor;
            savePaint.setColor(ColorUtils.setAlphaComponent(onBackground, this.saveTextAlpha));
            this.getDeltaView().getPaint().setColor(north);
            Paint deltaPaint = this.getDeltaView().getPaint();
            int shadowColor = ColorUtils.setAlphaComponent(north, this.shadowAlpha);
            deltaPaint.setShadowLayer(this.shadowRadius, 0.0F, 0.0F, shadowColor);
        }

        // A live view gets its own sensor tracker and a click handler on the surface container and
        // starts with no target; a preview instead fixes the target at 0, so every reading fills
        // the delta label.
        if (!this.preview) {
            this.orientationProvider = new SensorTracker(context);
            this.orientationProvider.listener = new SensorCallback(this, (byte) 4);
            View r = v.findViewById(R.id.surface_container);
            r.setOnClickListener(new SkinClickListener(this, (byte) 3));
            this.getSaveView().setText("-");
            this.getDeltaView().setText("");
        } else {
            this.targetAzimuth = 0.0F;
            this.getSaveView().setText(AngleUnit.formatDefault(this.angleUnit, 0.0F, 6));
        }
        return v;
    }

    @Override
    public final void resume() {
        super.resume();
        // Only live views own a tracker, which is started after the superclass has resumed.
        if (this.orientationProvider != null) {
            if (this.orientationProvider == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("orientationProvider");
                throw null;
            }
            this.orientationProvider.start();
        }
    }

    @Override
    public final void pause() {
        super.pause();
        // As in resume, a tracker is stopped only when createView created one.
        if (this.orientationProvider != null) {
            if (this.orientationProvider == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("orientationProvider");
                throw null;
            }
            this.orientationProvider.stop();
        }
    }

    @Override
    public final BaseSkin createSkin(Context context) {
        return new MilitarySkin(this, context);
    }
}
