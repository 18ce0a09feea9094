/*
 * Abstract compass display that builds its view tree once in createView and then updates it from
 * sensor callbacks. createView inflates a layout and picks the dial according to useImageSurface:
 * an ImageView showing a SkinDrawable, or a PainterSurfaceView. It then places the azimuth text in
 * a RelativeLayout, with the accuracy, magnetic, delta and save views around it. updateAzimuth,
 * updateAccuracy and the animation methods write into those view fields, so they must run after
 * createView. resume and pause start and stop the painter's render thread, and subclasses supply
 * the BaseSkin through createSkin.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.hardware.SensorManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;

import java.text.DecimalFormat;

import net.peltetix.compass.R;

public abstract class CompassSkinView extends Formats {
	
	/** Current azimuth */
	public float azimuth;
	/** Current azimuth displayed */
	public int lastAzimuthText = Integer.MIN_VALUE;
	/**
	 * Last magnetic value shown, rounded to an int; it starts at Integer.MIN_VALUE so the first
	 * reading is written unless it rounds to that value.
	 */
	public int lastMagneticText = Integer.MIN_VALUE;
	/** The accuracy of the compass */
	public LevelListDrawable accuracyDrawable;
	/**
	 * Shows accuracyDrawable over a tinted background; createView builds it and hides it from
	 * accessibility.
	 */
	public ImageView accuracyView;
	/** The view displaying the azimuth */
	public AzimuthTextView azimuthView;
	/**
	 * Right-aligned text to the left of the azimuth, at the bottom; hidden whenever updateAzimuth
	 * gets a null magnetic value.
	 */
	public AlignedText magneticView;
	/**
	 * Accent-coloured bold text to the right of the azimuth, at the bottom; set up in createView
	 * and exposed through getDeltaView.
	 */
	public AlignedText deltaView;
	public AlignedText saveView;
	/**
	 * Inflated skin_surface layout that createView returns; the wrapper and surface container are
	 * looked up inside it.
	 */
	public ViewGroup root;
	/**
	 * Created only when useImageSurface is true and null otherwise, which is why updateAzimuth
	 * checks it.
	 */
	public ImageView surfaceView;
	/**
	 * Created only when useImageSurface is false; resume and pause do nothing while it is null.
	 */
	public PainterSurfaceView calibrationView;
	/** The skin to display */
	public BaseSkin skin;
	
	public CompassSkinView(final Context context, final boolean gpsEnabled) {
		super(context, gpsEnabled);
	}

    /**
     * The three SensorManager accuracy levels pass straight through as drawable levels, so medium
     * (2) selects level 2. Any other status, such as unreliable (0) or no contact (-1), selects
     * level 0.
     */
    @Override
    public final void updateAccuracy(int i) {
		switch (i) {
			case SensorManager.SENSOR_STATUS_ACCURACY_LOW,
					SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM,
					SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> {
				accuracyDrawable.setLevel(i);
			}
			default -> accuracyDrawable.setLevel(0);
		}
    }
	
	/**
	 * Dereferences magneticView, so it needs createView to have run first; the same holds for the
	 * accuracy animation methods.
	 */
	@Override
	public final void startMagneticAnimation() {
		AlignedText text = magneticView;
		ViewAnimations.animate(text);
	}

	@Override
	public final void stopMagneticAnimation() {
		AlignedText magneticText = magneticView;
		magneticText.clearAnimation();
	}
	
	@Override
	public final void startAccuracyAnimation() {
		final ImageView view = accuracyView;
		ViewAnimations.animate(view);
	}

	@Override
	public final void stopAccuracyAnimation() {
		View accuracyView1 = accuracyView;
		accuracyView1.clearAnimation();
	}
    
	/**
	 * Text is rebuilt only when the value changes in its first decimal. The value times ten is
	 * rounded, so 12.34 and 12.31 both give 123 and skip setText, while 12.36 gives 124 and
	 * updates it.
	 */
	@Override
	public void updateAzimuth(final float azimuthRad, final Float magneticValue, final float[] acceleration, final float roll) {
		azimuth = azimuthRad;
		final int azimuth = Math.round(azimuthRad * 10);
		if (azimuth != lastAzimuthText) {
			lastAzimuthText = azimuth;
			AzimuthTextView azimuthText = azimuthView;
			azimuthText.setText(
					angleUnit.formatAngle(
							azimuthRad,
							showUnit,
							!showDecimal
					)
			);
		}
		AlignedText magneticText = magneticView;
        // Visibility is set on every call, before the change check, so a null reading hides the
        // view but keeps its old text and lastMagneticText.
        magneticText.setVisibility(magneticValue == null ? View.INVISIBLE : View.VISIBLE);
        if (magneticValue != null) {
        	// The same change filter at whole-unit precision: 47.4 and 46.6 both round to 47 and
        	// leave the text alone, although the text written shows the unrounded value.
        	final int magnetic = Math.round(magneticValue);
        	if (magnetic != lastMagneticText) {
        		lastMagneticText = magnetic;
        		final AlignedText magneticText1 = magneticView;
        		magneticText1.setText(Formats.DECIMAL_FORMAT.format(magneticValue.doubleValue()));
        	}
        }
        // In image mode each call invalidates the ImageView so its SkinDrawable redraws; in
        // painter mode surfaceView is null and nothing is invalidated here.
        if (useImageSurface) {
        	final View surfaceView1 = surfaceView;
        	if (null != surfaceView1) {
        		surfaceView1.invalidate();
        	}
        }
	}

	/**
	 * Assigns every view field that the update methods use. The skin is created before the dial so
	 * its imageMode matches the branch taken below.
	 */
	@Override
	public View createView(final Context context, final ViewGroup parent) {
		final int resources = R.layout.skin_surface;
		final View deltaText = LayoutInflater.from(context).inflate(resources, parent, false);
		this.root = (ViewGroup) deltaText;
		final ViewGroup r = root;
		final RelativeLayout wrapper = r.findViewById(R.id.wrapper);
		final Context c = context;
		final BaseSkin skin = createSkin(c);
		this.skin = skin;
		skin.imageMode = useImageSurface;
		// The wrapper and surface container get SkinClickListener kinds 0 and 1; the painter
		// branch instead gives the wrapper kind 2.
		if (useImageSurface) {
			surfaceView = new ImageView(context);
			final ImageView surfaceView = this.surfaceView;
			surfaceView.setAdjustViewBounds(false);
			surfaceView.setImageDrawable(new SkinDrawable(this));
			ViewGroup surfaceContainer = root.findViewById(R.id.surface_container);
			ImageView surfaceView1 = this.surfaceView;
			// Width and height of -1 mean MATCH_PARENT, so the dial fills its container.
			surfaceContainer.addView(surfaceView1, -1, -1);
			wrapper.setOnClickListener(new SkinClickListener(this, (byte) 0));
			surfaceContainer = root.findViewById(R.id.surface_container);
			surfaceContainer.setOnClickListener(new SkinClickListener(this, (byte) 1));
		} else {
			calibrationView = new PainterSurfaceView(this, context);
			final ViewGroup surfaceContainer = root.findViewById(R.id.surface_container);
			PainterSurfaceView view = this.calibrationView;
			surfaceContainer.addView(view, -1, -1);
			wrapper.setOnClickListener(new SkinClickListener(this, (byte) 2));
			CharSequence calibrate = context.getString(R.string.calibrate);
			wrapper.setContentDescription(calibrate);
			// Turning off clipping lets the wrapper's children draw outside their own bounds.
			wrapper.setClipChildren(false);
			wrapper.setClipToPadding(false);
		}
		final int textColor = DimenResolver.resolveThemeColor(context, R.attr.skinOnBackground);
		final int accentColor = DimenResolver.resolveThemeColor(context, R.attr.skinAccentOnBackground);
		final Resources resources0 = context.getResources();
		final int azimuthTextSize = resources0.getDimensionPixelSize(R.dimen.skin_surface_azimuth_text);
		final Typeface mono = Typeface.MONOSPACE;
		final Typeface monoBold = Typeface.create(mono, Typeface.BOLD);
		final Typeface fontFamily = monoBold;
		final AngleUnit unit = angleUnit;
		final String scroller_nonRelative_horizontalFadingEdgeLength = unit.widestText;
		AzimuthTextView azimuth = new AzimuthTextView(
				c,
				fontFamily,
				textColor,
				1.0f,
				scroller_nonRelative_horizontalFadingEdgeLength
		);
		azimuthView = azimuth;
		azimuth.setId(R.id.azimuth_view);
		azimuth = azimuthView;
		// The initial text comes from the stored azimuth field, so a rebuilt view shows the last
		// reading without waiting for a sensor update.
		final float azimuthValue = this.azimuth;
		azimuth.setText(
				unit.formatAngle(
						azimuthValue,
						showUnit,
						!showDecimal
				)
		);
		// Width -2 is WRAP_CONTENT and the height is the azimuth text dimension; rule 13 is
		// CENTER_IN_PARENT.
		final android.widget.RelativeLayout.LayoutParams azimuthParams = new RelativeLayout.LayoutParams(-2, azimuthTextSize);
		azimuthParams.addRule(13);
		azimuth = azimuthView;
		wrapper.addView(azimuth, azimuthParams);
		accuracyView = new ImageView(c);
		ImageView accuracyView = this.accuracyView;
		accuracyView.setAdjustViewBounds(true);
		View accuracyView1 = this.accuracyView;
		// Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the accuracy icon.
		accuracyView1.setImportantForAccessibility(2);
		Object accuracyDrawable = AppCompatResources.getDrawable(c, R.drawable.strength);
		// getClass() throws NullPointerException here if the drawable resource cannot be loaded.
		accuracyDrawable.getClass();
		// The strength drawable must be a level-list, or this cast throws ClassCastException;
		// updateAccuracy relies on its levels.
		final LevelListDrawable accuracyDrawable1 = (LevelListDrawable) accuracyDrawable;
		this.accuracyDrawable = accuracyDrawable1;
		accuracyView = this.accuracyView;
		accuracyDrawable1.setTint(textColor);
		accuracyView.setImageDrawable(accuracyDrawable1);
		accuracyView1 = this.accuracyView;
		final int attr = android.R.attr.textColor;
		final int bgColor = DimenResolver.resolveThemeColor(c, attr);
		accuracyDrawable = AppCompatResources.getDrawable(c, R.drawable.vector_strength_bg);
		accuracyDrawable.getClass();
		final Drawable bg = (Drawable) accuracyDrawable;
		bg.setTint(bgColor);
		bg.setTintMode(PorterDuff.Mode.SRC_ATOP);
		accuracyView1.setBackground(bg);
		// Every side view is half the azimuth height; for example, a 96 px azimuth gives 48 px
		// side views.
		final int size = azimuthTextSize / 2;
		final RelativeLayout.LayoutParams accuracyParams = new RelativeLayout.LayoutParams(size, size);
		// The four side views form a grid around the azimuth. Rules 0 and 1 put a view to the left
		// or right of it, and rules 10 and 12 pin it to the parent's top or bottom.
		accuracyParams.addRule(0, R.id.azimuth_view);
		final Resources resources1 = c.getResources();
		final int margin = resources1.getDimensionPixelSize(R.dimen.margin);
		accuracyParams.rightMargin = margin;
		accuracyParams.addRule(10);
		accuracyView1 = this.accuracyView;
		wrapper.addView(accuracyView1, accuracyParams);
		final DecimalFormat f = DECIMAL_FORMAT;
		final String[] text = {f.format(999)};
		magneticView = new AlignedText(context, 0.7f, false, 16, text);
		Paint.Align align = Paint.Align.RIGHT;
		final AlignedText magneticText = magneticView;
		magneticText.setAlign(align);
		final Paint paint = magneticText.getPaint();
		paint.setColor(textColor);
		final RelativeLayout.LayoutParams magneticParams = new RelativeLayout.LayoutParams(-1, size);
		magneticParams.addRule(0, R.id.azimuth_view);
		final Resources resources2 = c.getResources();
		final int magneticMargin = resources2.getDimensionPixelSize(R.dimen.margin);
		magneticParams.rightMargin = magneticMargin;
		magneticParams.addRule(12);
		final AlignedText magneticText1 = magneticView;
		wrapper.addView(magneticText1, magneticParams);
        final String[] deltaText1 = {"0"};
        deltaView = new AlignedText(context, 0.7f, false, 80, deltaText1);
        align = Paint.Align.LEFT;
        getDeltaView().setAlign(align);
        final Paint deltaPaint = getDeltaView().getPaint();
        deltaPaint.setColor(accentColor);
        Typeface deltaTypeface = Typeface.create(mono, Typeface.BOLD);
        getDeltaView().getPaint().setTypeface(deltaTypeface);
        final RelativeLayout.LayoutParams deltaParams = new RelativeLayout.LayoutParams(-1, size);
        deltaParams.addRule(1, R.id.azimuth_view);
        final Resources resources3 = c.getResources();
        final int deltaMargin = resources3.getDimensionPixelSize(R.dimen.margin);
        deltaParams.leftMargin = deltaMargin;
        deltaParams.addRule(12);
        final AlignedText deltaText2 = getDeltaView();
        wrapper.addView(deltaText2, deltaParams);
        final String[] saveText = {"0"};
        saveView = new AlignedText(context, 0.8f, false, 48, saveText);
        align = Paint.Align.LEFT;
        getSaveView().setAlign(align);
        final Paint savePaint = getSaveView().getPaint();
        savePaint.setColor(textColor);
        final Typeface saveTypeface = Typeface.create(mono, Typeface.NORMAL);
        getSaveView().getPaint().setTypeface(saveTypeface);
        final RelativeLayout.LayoutParams saveParams = new RelativeLayout.LayoutParams(-1, size);
        saveParams.addRule(1, R.id.azimuth_view);
        final Resources resources4 = c.getResources();
        final int saveMargin = resources4.getDimensionPixelSize(R.dimen.margin);
        saveParams.leftMargin = saveMargin;
        saveParams.addRule(10);
        final AlignedText saveText1 = getSaveView();
        wrapper.addView(saveText1, saveParams);
		ViewGroup root = this.root;
		return root;
	}

	/**
	 * Only painter mode has a render thread. The nested null checks also cover a painter view
	 * whose renderThread is not set yet.
	 */
	@Override
	public void resume() {
		final PainterSurfaceView view = calibrationView;
		boolean dis = view != null;
		if (dis) {
			RenderThread thread = view.renderThread;
			if (thread != null) {
				thread.setRunning(true);
			}
		}
	}

	@Override
	public void pause() {
		final PainterSurfaceView view = calibrationView;
		boolean dis = view != null;
		if (dis) {
			RenderThread thread = view.renderThread;
			if (thread != null) {
				thread.setRunning(false);
			}
		}
	}

    /**
     * Called once per createView, before the dial is built; createView then overwrites the
     * returned skin's imageMode.
     */
    public abstract BaseSkin createSkin(Context context);

	public final AlignedText getDeltaView() {
		return deltaView;
	}

	public final AlignedText getSaveView() {
		return saveView;
	}

}
