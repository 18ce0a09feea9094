/*
 * Builds and refreshes a compass readout. createView inflates the layout and puts either an image
 * surface or a calibration view into the surface container. It then adds, inside the wrapper, an
 * azimuth label surrounded by an accuracy icon, a magnetic label, a delta label and a save label.
 * update takes each reading and rewrites the azimuth and magnetic text only when their rounded
 * values change; setAccuracy switches the level of the accuracy drawable. createView must run
 * first: onPause and onResume then do nothing, while the other view-touching methods report the
 * missing view and throw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.peltetix.compass.R;

public abstract class AbstractCompassSurface extends CompassSurface {
    /**
     * Created in createView for both modes, centred in the wrapper; its text is replaced by
     * update.
     */
    public AzimuthView azimuthView;
    /**
     * Set only when createView takes the non-image branch, so it stays null while useImageSurface
     * is true; onPause and onResume check for that.
     */
    public CalibrationView calibrationView;
    /**
     * Shared with accuracyView as its image, so setAccuracy changes what that view shows by
     * changing this drawable's level.
     */
    public LevelListDrawable accuracyDrawable;
    /**
     * Filled from createHelper during createView, before any child view is built.
     */
    public SurfaceHelper helper;
    public ViewGroup root;
    public ImageView surfaceView;
    public ImageView accuracyView;
    public LabelView magneticView;
    public LabelView deltaView;
    public LabelView saveView;
    /**
     * Latest azimuth handed to update, stored before any change check so it is current even when
     * the label text is not rewritten.
     */
    public float x;
    /**
     * Holds ten times the azimuth, rounded; it starts at Integer.MIN_VALUE so the first ordinary
     * reading compares unequal and writes the label.
     */
    public int lastAzimuthDegrees = Integer.MIN_VALUE;
    /**
     * Holds the magnetic reading rounded to a whole number, with the same Integer.MIN_VALUE start
     * so the first non-null reading is written.
     */
    public int lastMagneticDegrees = Integer.MIN_VALUE;

    public AbstractCompassSurface(Context context, boolean trueNorth,
            boolean highPrecision) {
        super(context, trueNorth, highPrecision);
    }

    /**
     * Subclasses supply the helper; createView calls this once and keeps the result in helper.
     */
    public abstract SurfaceHelper createHelper(Context context);

    @Override
    public void onPause() {
        CalibrationView view = this.calibrationView;
        if (view != null) {
            CalibrationController controller = view.controller;
            if (controller != null) {
                controller.setActive(false);
            }
        }
    }

    @Override
    public void onResume() {
        CalibrationView view = this.calibrationView;
        if (view != null) {
            CalibrationController controller = view.controller;
            if (controller != null) {
                controller.setActive(true);
            }
        }
    }

    @Override
    public final void showAccuracy() {
        ImageView accuracyView = this.accuracyView;
        if (accuracyView == null) {
            ErrorReporter2.reportMissing("accuracyView");
            throw null;
        }
        SurfaceHelper.show(accuracyView);
    }

    @Override
    public final void showMagnetic() {
        LabelView magneticView = this.magneticView;
        if (magneticView == null) {
            ErrorReporter2.reportMissing("magneticView");
            throw null;
        }
        SurfaceHelper.show(magneticView);
    }

    @Override
    public void update(float x, Float magneticDegrees, float[] accuracy, float unusedAccuracy) {
        this.x = x;
        // azimuth is tracked in tenths of a degree
        int round = MathUtils.roundToInt(10.0f * x);
        int i = this.lastAzimuthDegrees;
        if (round != i) {
            this.lastAzimuthDegrees = round;
            AzimuthView azimuthView = this.azimuthView;
            if (azimuthView == null) {
                ErrorReporter2.reportMissing("azimuthView");
                throw null;
            }
            // Text comes from AzimuthFormatter using the surface's trueNorth and highPrecision
            // flags, fixed at construction.
            azimuthView.setText(AzimuthFormatter.format(x, this.trueNorth, this.highPrecision));
        }
        LabelView labelView = this.magneticView;
        String str = "magneticView";
        if (labelView == null) {
            ErrorReporter2.reportMissing(str);
            throw null;
        }
        // 4 is View.INVISIBLE and 0 is View.VISIBLE; INVISIBLE keeps the label's space in the
        // layout instead of collapsing it.
        labelView.setVisibility(magneticDegrees == null ? 4 : 0);
        if (magneticDegrees != null) {
            // Change detection is on the whole number while the text shows the full value: 47.4
            // and 47.2 both round to 47, so the second does not rewrite the label, but 47.6 rounds
            // to 48 and does.
            int round2 = MathUtils.roundToInt(magneticDegrees);
            if (round2 != this.lastMagneticDegrees) {
                this.lastMagneticDegrees = round2;
                LabelView labelView2 = this.magneticView;
                if (labelView2 == null) {
                    ErrorReporter2.reportMissing(str);
                    throw null;
                }
                labelView2.setText(CompassSurface.numberFormat
                        .format((double) magneticDegrees.floatValue()));
            }
        }
        // In image mode the surface view is invalidated on every call, not only when the text
        // changed, so its SurfaceDrawable, built around this surface, redraws with the new x.
        if (this.useImageSurface) {
            ImageView surfaceView = this.surfaceView;
            if (surfaceView != null) {
                surfaceView.invalidate();
            }
        }
    }

    @Override
    public View createView(Context context, ViewGroup list) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.skin_surface, list, false);
        this.root = view;
        RelativeLayout wrapper = (RelativeLayout) view.findViewById(R.id.wrapper);
        // 8 is View.GONE, so the wrapper takes no space when hideWrapper is set.
        if (this.hideWrapper) {
            wrapper.setVisibility(8);
        }
        // The helper is created before the surface branch so the views built below can rely on it.
        this.helper = createHelper(context);
        int id = R.id.surface_container;
        // Image mode: an ImageView holding a SurfaceDrawable fills the container (-1 is
        // MATCH_PARENT). The wrapper and the container each get a SurfaceClickListener, told apart
        // by the byte 0 or 1.
        if (this.useImageSurface) {
            ImageView surfaceV = new ImageView(context);
            surfaceV.setAdjustViewBounds(false);
            surfaceV.setImageDrawable(new SurfaceDrawable(this));
            this.surfaceView = surfaceV;
            View view2 = this.root;
            if (view2 == null) {
                ErrorReporter2.reportMissing("root");
                throw null;
            }
            ((ViewGroup) view2.findViewById(id)).addView(this.surfaceView, -1, -1);
            wrapper.setOnClickListener(new SurfaceClickListener(this, (byte) 0));
            View view3 = this.root;
            if (view3 == null) {
                ErrorReporter2.reportMissing("root");
                throw null;
            }
            ((ViewGroup) view3.findViewById(id)).setOnClickListener(
                    new SurfaceClickListener(this, (byte) 1));
        } else {
            this.calibrationView = new CalibrationView(this, context);
            View view4 = this.root;
            if (view4 == null) {
                ErrorReporter2.reportMissing("root");
                throw null;
            }
            ((ViewGroup) view4.findViewById(id)).addView(this.calibrationView, -1, -1);
            wrapper.setOnClickListener(new SurfaceClickListener(this, (byte) 2));
            wrapper.setContentDescription(context.getString(R.string.calibrate));
            // Turning off child and padding clipping lets the wrapper's children draw beyond its
            // bounds and padding.
            wrapper.setClipChildren(false);
            wrapper.setClipToPadding(false);
        }
        int onBackgroundColor = ThemeUtils.getColorAttr(context, R.attr.skinOnBackground);
        int accentColor = ThemeUtils.getColorAttr(context, R.attr.skinAccentOnBackground);
        int azimuthTextSize = context.getResources().getDimensionPixelSize(
                R.dimen.skin_surface_azimuth_text);
        // Style 1 is Typeface.BOLD.
        Typeface monoBoldTypeface = Typeface.create(Typeface.MONOSPACE, 1);
        String coordinateLabel = this.settings.coordinateLabel;
        AzimuthView azimuthView = new AzimuthView(context, monoBoldTypeface, onBackgroundColor, 1.0f,
                coordinateLabel);
        this.azimuthView = azimuthView;
        // The accuracy, magnetic, delta and save views all anchor to this id through layout rules,
        // so it must stay set on the azimuth view.
        azimuthView.setId(R.id.azimuth_view);
        // Width -2 is WRAP_CONTENT and height is the azimuth text dimension; rule 13 is
        // CENTER_IN_PARENT.
        RelativeLayout.LayoutParams azimuthParams = new RelativeLayout.LayoutParams(-2, azimuthTextSize);
        azimuthParams.addRule(13);
        AzimuthView azimuthView2 = this.azimuthView;
        if (azimuthView2 == null) {
            ErrorReporter2.reportMissing("azimuthView");
            throw null;
        }
        wrapper.addView(azimuthView2, azimuthParams);
        this.accuracyView = new ImageView(context);
        this.accuracyView.setAdjustViewBounds(true);
        ImageView accuracyView = this.accuracyView;
        if (accuracyView == null) {
            ErrorReporter2.reportMissing("accuracyView");
            throw null;
        }
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip the icon.
        accuracyView.setImportantForAccessibility(2);
        // The cast requires R.drawable.strength to inflate as a LevelListDrawable, because
        // setAccuracy selects among its levels.
        LevelListDrawable drawable = (LevelListDrawable) ThemeUtils.getDrawable(context,
                R.drawable.strength);
        this.accuracyDrawable = drawable;
        ImageView accuracyView4 = this.accuracyView;
        if (accuracyView4 == null) {
            ErrorReporter2.reportMissing("accuracyView");
            throw null;
        }
        drawable.setTint(onBackgroundColor);
        accuracyView4.setImageDrawable(drawable);
        ImageView accuracyView5 = this.accuracyView;
        if (accuracyView5 == null) {
            ErrorReporter2.reportMissing("accuracyView");
            throw null;
        }
        int textColor = ThemeUtils.getColorAttr(context, android.R.attr.textColor);
        Drawable drawable2 = ThemeUtils.getDrawable(context, R.drawable.vector_strength_bg);
        drawable2.setTint(textColor);
        // SRC_ATOP applies the text colour only over the background drawable's existing pixels.
        drawable2.setTintMode(PorterDuff.Mode.SRC_ATOP);
        accuracyView5.setBackground(drawable2);
        // The icon is a square of half the text size; with a 48 px azimuth text it is 24 by 24.
        // Rule 0 is LEFT_OF the azimuth view and rule 10 is ALIGN_PARENT_TOP.
        RelativeLayout.LayoutParams accuracyParams = new RelativeLayout.LayoutParams(
                azimuthTextSize / 2, azimuthTextSize / 2);
        accuracyParams.addRule(0, R.id.azimuth_view);
        accuracyParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.margin);
        accuracyParams.addRule(10);
        ImageView accuracyView6 = this.accuracyView;
        if (accuracyView6 == null) {
            ErrorReporter2.reportMissing("accuracyView");
            throw null;
        }
        wrapper.addView(accuracyView6, accuracyParams);
        // The label gets 999 run through the same numberFormat that update later uses for magnetic
        // values.
        String[] labels = new String[1];
        labels[0] = CompassSurface.numberFormat.format(999L);
        this.magneticView = new LabelView(context, 0.7f, false, 16, labels);
        this.magneticView.setAlign(Paint.Align.RIGHT);
        LabelView magneticView = this.magneticView;
        if (magneticView == null) {
            ErrorReporter2.reportMissing("magneticView");
            throw null;
        }
        magneticView.getPaint().setColor(onBackgroundColor);
        // Full width, half the text height; LEFT_OF the azimuth view with rule 12,
        // ALIGN_PARENT_BOTTOM, so it sits below the accuracy icon.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1,
                azimuthTextSize / 2);
        layoutParams2.addRule(0, R.id.azimuth_view);
        layoutParams2.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.margin);
        layoutParams2.addRule(12);
        LabelView magneticView4 = this.magneticView;
        if (magneticView4 == null) {
            ErrorReporter2.reportMissing("magneticView");
            throw null;
        }
        wrapper.addView(magneticView4, layoutParams2);
        // The delta label sits on the azimuth's right at the bottom (rule 1 is RIGHT_OF) and uses
        // the accent colour in bold monospace.
        this.deltaView = new LabelView(context, 0.7f, false, 80, new String[] {"0"});
        getDeltaView().setAlign(Paint.Align.LEFT);
        getDeltaView().getPaint().setColor(accentColor);
        getDeltaView().getPaint().setTypeface(Typeface.create(Typeface.MONOSPACE, 1));
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1,
                azimuthTextSize / 2);
        layoutParams3.addRule(1, R.id.azimuth_view);
        layoutParams3.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.margin);
        layoutParams3.addRule(12);
        View deltaView = getDeltaView();
        wrapper.addView(deltaView, layoutParams3);
        // The save label takes the top-right slot opposite the accuracy icon, in normal-weight
        // monospace (style 0).
        this.saveView = new LabelView(context, 0.8f, false, 48, new String[] {"0"});
        getSaveView().setAlign(Paint.Align.LEFT);
        getSaveView().getPaint().setColor(onBackgroundColor);
        getSaveView().getPaint().setTypeface(Typeface.create(Typeface.MONOSPACE, 0));
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1,
                azimuthTextSize / 2);
        layoutParams4.addRule(1, R.id.azimuth_view);
        layoutParams4.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.margin);
        layoutParams4.addRule(10);
        View saveView = getSaveView();
        wrapper.addView(saveView, layoutParams4);
        ViewGroup viewGroup = this.root;
        if (viewGroup != null) {
            return viewGroup;
        }
        ErrorReporter2.reportMissing("root");
        throw null;
    }

    public final LabelView getDeltaView() {
        // Accessor that throws after reporting when createView has not built the label; createView
        // itself reads the label back through this accessor.
        LabelView labelView = this.deltaView;
        if (labelView != null) {
            return labelView;
        }
        ErrorReporter2.reportMissing("deltaView");
        throw null;
    }

    public final LabelView getSaveView() {
        // Same pattern as getDeltaView, for the save label.
        LabelView labelView = this.saveView;
        if (labelView != null) {
            return labelView;
        }
        ErrorReporter2.reportMissing("saveView");
        throw null;
    }

    @Override
    public final void setAccuracy(int value) {
        if (value != 1 && value != 2) {
            if (value != 3) {
                LevelListDrawable drawable = this.accuracyDrawable;
                if (drawable != null) {
                    drawable.setLevel(0);
                    return;
                }
                ErrorReporter2.reportMissing("accuracyDrawable");
                throw null;
            }
        }
        LevelListDrawable drawable = this.accuracyDrawable;
        if (drawable != null) {
            drawable.setLevel(value);
            return;
        }
        ErrorReporter2.reportMissing("accuracyDrawable");
        throw null;
    }

    @Override
    public final void clearMagneticAnimation() {
        LabelView labelView = this.magneticView;
        if (labelView != null) {
            labelView.clearAnimation();
        } else {
            ErrorReporter2.reportMissing("magneticView");
            throw null;
        }
    }

    @Override
    public final void clearAccuracyAnimation() {
        ImageView accuracyView = this.accuracyView;
        if (accuracyView != null) {
            accuracyView.clearAnimation();
        } else {
            ErrorReporter2.reportMissing("accuracyView");
            throw null;
        }
    }
}
