/*
 * Adapts the skin of a CompassSkinView to the Drawable API. A bounds change pushes the new size
 * into the skin, and each draw moves to the bounds, advances the skin and paints it. Alpha and
 * colour filters are ignored, and the drawable always reports itself as translucent.
 */
package net.peltetix.compass.support;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Shows a skin's painter in an image view; the skin invalidates the view on every azimuth change.
 */
public final class SkinDrawable extends Drawable {
    public final CompassSkinView skinView;

    public SkinDrawable(CompassSkinView skinView) {
        this.skinView = skinView;
    }

    @Override
    public void draw(Canvas canvas) {
        // The skin is read from the view on every call, so a skin swapped on the view shows at the
        // next draw.
        BaseSkin skin = skinView.skin;
        Rect bounds = getBounds();
        // Nothing is drawn before a skin is set or while the bounds are empty.
        if (skin == null || bounds.isEmpty()) {
            return;
        }
        canvas.save();
        // The skin paints from its own origin, so the canvas is shifted to the bounds' corner and
        // restored afterwards.
        canvas.translate(bounds.left, bounds.top);
        // Each drawing catches up at once: the preview has no frame clock of its own.
        skin.update(1.0);
        skin.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        BaseSkin skin = skinView.skin;
        if (skin != null && !bounds.isEmpty()) {
            // The size fields are set before onSurfaceSizeChanged, so the callback and later draws
            // both see the new width and height.
            skin.surfaceWidth = bounds.width();
            skin.surfaceHeight = bounds.height();
            skin.onSurfaceSizeChanged(bounds.width(), bounds.height());
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
