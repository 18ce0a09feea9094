/*
 * Compass skin that lets the user store a target heading and shows the signed gap between it and
 * the live heading. createView tints the delta label in rich layouts and, for live views, makes a
 * SensorTracker with a SensorCallback on this view plus a tap listener on the surface container.
 * pause and resume stop and start that tracker. Each orientation update recomputes the gap shown
 * in the delta label. toggleSavedAzimuth stores the current azimuth as the target, or clears it,
 * and updates the save label.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import net.peltetix.compass.R;

public final class CompassNeedleView extends CompassSkinView implements TargetToggle {
    /**
     * Stays null in preview views, because createView only builds a tracker when preview is false;
     * pause and resume skip it while it is null.
     */
    public SensorTracker orientationProvider;
    public final float shadowRadius;
    public final int shadowAlpha;

    /**
     * Written only in preview. Each is the sine of a tilt divided by sin 45°, so 45° gives 1.0 and
     * 30° gives 0.5 / 0.7071 ≈ 0.707.
     */
    public double rollSin;
    public double pitchSin;

    /**
     * Stored target heading in degrees; null means no target, and the save label then shows "-".
     */
    public Float targetHeading;
    /**
     * Target minus heading, folded into [-180, 180] so the delta label shows the shorter way
     * round.
     */
    public float relativeBearing;
    public final ColorPalette palette;

    @Override
    public final View createView(Context context, ViewGroup group) {
        View view = super.createView(context, group);

        // Rich layouts draw the delta text in the highlight color with a glow of the same hue,
        // using shadowAlpha, at zero offset.
        if (this.rich) {
            Paint paint = this.getDeltaView().getPaint();
            ColorPalette palette = this.palette;
            paint.setColor(palette.highlight);
            paint = this.getDeltaView().getPaint();
            int shadowColor = ColorUtil.withAlpha(palette.highlight, this.shadowAlpha);
            paint.setShadowLayer(this.shadowRadius, 0.0F, 0.0F, shadowColor);
        }

        // Preview views get no tracker and no tap handler on the surface.
        if (!preview) {
            SensorTracker tracker = new SensorTracker(context);
            this.orientationProvider = tracker;
            tracker.listener = new SensorCallback(this, (byte) 8);
            View container = view.findViewById(R.id.surface_container);
            container.setOnClickListener(new SkinClickListener(this, (byte) 3));
        }

        this.getSaveView().setText("-");
        this.getDeltaView().setText("");
        return view;
    }

    @Override
    public final BaseSkin createSkin(Context context) {
        return new IphoneSkin(this, context);
    }

    @Override
    public final void onOrientationChanged(float heading, Float reference, float[] values, float accuracy) {
        super.onOrientationChanged(heading, reference, values, accuracy);
        // Needs indices 1 and 2. The roll value goes from radians to degrees and back, which
        // leaves it unchanged apart from rounding.
        if (preview && values.length >= 3) {
            double pitchDegrees = Math.toDegrees((double) values[1]);
            double radians = Math.toRadians(Math.toDegrees((double) values[2]));
            this.rollSin = Math.sin(radians) / 0.7071067811865475D;
            radians = Math.toRadians(pitchDegrees);
            this.pitchSin = Math.sin(radians) / 0.7071067811865475D;
        }

        Float target = this.targetHeading;
        if (target != null) {
            float bearing = target.floatValue();
            // Java's % keeps the dividend's sign. Example: target 10 with heading 350 gives -340 %
            // 360 = -340, which is below -180 and becomes 20.
            this.relativeBearing = (bearing - heading) % 360.0F;
            bearing = this.relativeBearing;
            if (bearing > 180.0F) {
                this.relativeBearing = bearing - 360.0F;
            } else if (bearing < -180.0F) {
                this.relativeBearing = 360.0F + bearing;
            }

            AlignedText deltaText = this.getDeltaView();
            float delta = this.relativeBearing;
            CharSequence text;
            // A positive gap shows the minus sign character and a zero or negative gap shows "+".
            // So the 20° example above displays as a minus followed by 20.
            if (delta > 0.0F) {
                text = "−";
            } else {
                text = "+";
            }

            delta = Math.abs(this.relativeBearing);
            Context context = this.context;
            // Only the magnitude goes to the formatter; the sign is added in front as text.
            text = text.toString() + AngleUnit.formatDefault(this.angleUnit, delta, 6);
            deltaText.setText(text);
        }

    }

    @Override
    public final void pause() {
        super.pause();
        SensorTracker tracker = this.orientationProvider;
        // The tracker exists only for live views. Stopping it here halts sensor updates while the
        // view is paused.
        if (tracker != null) {
            if (tracker == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("orientationProvider");
                throw null;
            }

            tracker.stop();
        }

    }

    @Override
    public final void resume() {
        super.resume();
        SensorTracker tracker = this.orientationProvider;
        if (tracker != null) {
            if (tracker == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("orientationProvider");
                throw null;
            }

            tracker.start();
        }

    }

    @Override
    public final void toggleSavedAzimuth() {
        // The first call captures the current azimuth as the target, and the next call clears it.
        // If azimuth is null, the target stays null and the label shows "-".
        this.relativeBearing = 0.0F;
        Float target;
        if (this.targetHeading == null) {
            this.getDeltaView().setText("");
            target = this.azimuth;
        } else {
            this.getDeltaView().setText("");
            target = null;
        }

        this.targetHeading = target;
        AlignedText saveView = this.getSaveView();
        Number heading = this.targetHeading;
        CharSequence text;
        if (heading != null) {
            float value = heading.floatValue();
            Context context = this.context;
            text = AngleUnit.formatDefault(this.angleUnit, value, 6);
        } else {
            text = "-";
        }

        saveView.setText(text);
    }

    /**
     * Resolves the palette from theme attributes. Rich layouts read the iphone_* colors, falling
     * back to accent or onBackground; other layouts use accent for north and blue, and
     * onBackground for aluminium. The shadow radius and alpha are read in every case but applied
     * only when rich.
     */
    public CompassNeedleView(Context context, boolean enabled) {
        super(context, enabled);
        boolean rich = DimenResolver.isRichLayout(context);
        int accent = DimenResolver.resolveThemeColor(context, R.attr.skinAccentOnBackground);
        int onBackground = DimenResolver.resolveThemeColor(context, R.attr.skinOnBackground);
        int background = DimenResolver.resolveThemeColor(context, R.attr.skinBackground);
        int onAccent = DimenResolver.resolveThemeColor(context, R.attr.skinOnAccentOnBackground);
        int north;
        int blue;
        int aluminium;
        if (rich) {
            north = DimenResolver.resolveThemeColorOrDefault(context, R.attr.iphone_north, accent);
            blue = DimenResolver.resolveThemeColorOrDefault(context, R.attr.iphone_blue, accent);
            DimenResolver.resolveThemeColorOrDefault(context, R.attr.iphone_graphite, background);
            aluminium = DimenResolver.resolveThemeColorOrDefault(context, R.attr.iphone_aluminium, onBackground);
        } else {
            aluminium = onBackground;
            north = accent;
            blue = north;
        }

        this.palette = new ColorPalette(background, onBackground, accent, onAccent, north, blue, aluminium);
        float radius = context.getResources().getDimension(R.dimen.skin_iphone_delta_shadow_radius_rich);
        this.shadowRadius = radius;
        int alpha = context.getResources().getInteger(R.integer.skin_iphone_delta_shadow_alpha_rich);
        this.shadowAlpha = alpha;
    }
}
