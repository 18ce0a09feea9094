/*
 * Base for compass skins whose needle is drawn by a SkinRenderer. createSkin always hands out that
 * renderer. createView builds the inherited view, then styles its readouts from the skin's theme
 * attributes and typeface. needleView is picked after the inherited view exists: the surface view
 * when there is one, otherwise the calibration view. updateLayout sizes the readout wrapper to the
 * free centre given by getAvailableSpace. So a subclass only supplies the dial drawable, the label
 * typeface and that fraction.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import net.peltetix.compass.R;

/**
 * A skin whose dial is a drawable turned against the heading under a fixed lubber line, drawn by
 * the skin's renderer. The skin names the colours and typeface of its readouts.
 */
public abstract class CompassSkin extends CompassSkinView {
    /** The view that shows the renderer; redrawn on every azimuth change. */
    public View needleView;

    public CompassSkin(Context context, boolean preview) {
        super(context, preview);
    }

    /** The dial, drawn unrotated for north up. */
    public abstract DelegatingDrawable createDialDrawable(Context context);

    /**
     * Hands the renderer a reference to this skin, so one renderer serves exactly one skin
     * instance.
     */
    public SkinRenderer createRenderer(Context context) {
        return new SkinRenderer(this, context);
    }

    /** Theme attribute of the readout text colour. */
    public int getPrimaryColorAttr() {
        return R.attr.skinOnBackground;
    }

    /** Theme attribute of the accuracy icon colour. */
    public int getSecondaryColorAttr() {
        return R.attr.skinOnBackground;
    }

    public abstract Typeface getLabelTypeface();

    /** Loads the typefaces the skin draws with; the system ones need no loading. */
    public void preloadTypefaces() {
    }

    /** Radius, as a fraction of the half dial size, of the free centre of the dial. */
    public abstract float getAvailableSpace();

    @Override
    public final BaseSkin createSkin(Context context) {
        // Final, so a subclass can change the skin object only by overriding createRenderer.
        return createRenderer(context);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // Runs before the inherited view is built and before getLabelTypeface is read below, so
        // the typeface is ready when the azimuth text is set.
        preloadTypefaces();
        View view = super.createView(context, parent);
        // Both colour attributes default to skinOnBackground, so the readouts and the accuracy
        // icon share one colour unless a subclass overrides one of them.
        int textColor = DimenResolver.resolveThemeColor(context, getPrimaryColorAttr());
        azimuthView.setTextColor(textColor);
        azimuthView.setTypeface(getLabelTypeface());
        // The magnetic and save views are coloured through their Paint rather than as text views,
        // but with the same primary colour.
        magneticView.getPaint().setColor(textColor);
        getSaveView().getPaint().setColor(textColor);
        accuracyDrawable.setTint(DimenResolver.resolveThemeColor(context, getSecondaryColorAttr()));
        // surfaceView and calibrationView are set up by the inherited createView, so this choice
        // is only valid after the super call above.
        needleView = surfaceView != null ? surfaceView : calibrationView;
        return view;
    }

    /** Fits the readouts into the free centre of the dial. */
    @Override
    public void updateLayout() {
        super.updateLayout();
        View wrapper = root.findViewById(R.id.wrapper);
        int size = Math.min(root.getWidth(), root.getHeight());
        // Example: a 1080×1920 root gives size 1080, and a fraction of 0.5 gives a wrapper 540
        // wide.
        int width = (int) (getAvailableSpace() * size);
        ViewGroup.LayoutParams params = wrapper.getLayoutParams();
        // Before the first layout pass the root is 0×0, so nothing is touched. Params are set only
        // when the width differs, because setLayoutParams requests another layout pass.
        if (size > 0 && params.width != width) {
            params.width = width;
            wrapper.setLayoutParams(params);
        }
    }
}
