/*
 * Builds a needle-compass skin whose palette is derived from three theme colors, and keeps an
 * optional marked azimuth. toggleSavedAzimuth sets the mark to the current azimuth or clears it,
 * and refreshes the save and delta labels. Each onOrientationChanged first lets the superclass
 * update, then, while a mark exists, recomputes the signed sweep from heading to mark and shows
 * it.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import net.peltetix.compass.R;

/**
 * The retro skin: a needle compass in a housing. A click on the dial marks the current azimuth;
 * the painter then draws the arc from the mark to the heading.
 */
public final class ChromeSkin extends CompassSkinView implements TargetToggle {
    public final RetroPalette palette;
    /** The skin shows no background of its own. */
    public final boolean transparent;
    /** The marked azimuth, or null. */
    public Float markBearing;
    /** Sweep from the heading to the mark, in degrees within [-180, 180]. */
    public float markSweep;

    public ChromeSkin(Context context, boolean preview) {
        super(context, preview);
        int background = DimenResolver.resolveThemeColor(context, R.attr.skinBackground);
        int onBackground = DimenResolver.resolveThemeColor(context, R.attr.skinOnBackground);
        int accent = DimenResolver.resolveThemeColor(context, R.attr.skinAccentOnBackground);
        int metal = ColorUtil.blend(onBackground, 0.5f, background);
        palette = new RetroPalette(background, onBackground, onBackground, accent, metal,
                background, onBackground, metal, onBackground, ColorUtil.blend(metal, 0.5f, Color.BLACK),
                metal, ColorUtil.blend(metal, 0.5f, Color.WHITE), onBackground, accent);
        transparent = false;
    }

    @Override
    public final BaseSkin createSkin(Context context) {
        return new RetroSkin(this, context);
    }

    @Override
    public final View createView(Context context, ViewGroup group) {
        View view = super.createView(context, group);
        // Preview skins get no click listener, so a preview can never set a mark.
        if (!preview) {
            view.findViewById(R.id.surface_container).setOnClickListener(new SkinClickListener(this, (byte) 3));
        }
        getSaveView().setText("-");
        getDeltaView().setText("");
        return view;
    }

    @Override
    public final void toggleSavedAzimuth() {
        // The sweep is reset so a fresh or cleared mark starts at zero until the next orientation
        // update.
        markSweep = 0.0f;
        markBearing = markBearing == null ? azimuth : null;
        getDeltaView().setText("");
        getSaveView().setText(markBearing == null ? "-" : AngleUnit.formatDefault(angleUnit, markBearing, 6));
    }

    @Override
    public final void onOrientationChanged(float azimuth, Float magneticField, float[] orientation, float headingAccuracy) {
        super.onOrientationChanged(azimuth, magneticField, orientation, headingAccuracy);
        if (markBearing != null) {
            // Java's % keeps the dividend's sign, so the result lies in (-360, 360) and is folded
            // into [-180, 180]. Example: mark 10, azimuth 350 gives -340, plus 360 is 20.
            float sweep = (markBearing - azimuth) % 360.0f;
            if (sweep > 180.0f) {
                sweep -= 360.0f;
            } else if (sweep < -180.0f) {
                sweep += 360.0f;
            }
            markSweep = sweep;
            // A positive sweep shows "−": mark 90, heading 60 gives sweep 30 and the text "−"
            // followed by 30 in the chosen unit.
            getDeltaView().setText((sweep > 0.0f ? "−" : "+") + AngleUnit.formatDefault(angleUnit, Math.abs(sweep), 6));
        }
    }
}
