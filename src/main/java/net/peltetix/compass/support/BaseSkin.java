/*
 * Subclasses draw a dial onto a Canvas. The owner fills in the window-position, root-size and
 * surface-size fields, then calls onDimensionsChanged. It routes surface resizes through
 * onSurfaceSizeChanged to onSizeChanged, and calls update before onDraw on each frame.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

/**
 * Draws one skin's dial. The render thread (or the preview drawable) calls update once a frame to
 * ease the tilt state towards its target, then onDraw.
 */
public abstract class BaseSkin {
    public final Context context;
    /** The painter draws into an image view rather than onto a surface. */
    public boolean imageMode;
    /** Location of the drawing surface in its window and the size of the root view. */
    public int windowX;
    public int windowY;
    public int rootWidth;
    public int rootHeight;
    /** Size of the drawing surface. */
    public int surfaceWidth;
    public int surfaceHeight;

    public BaseSkin(Context context) {
        this.context = context;
    }

    public abstract void onSizeChanged(int width, int height);

    public abstract void onDraw(Canvas canvas);

    /** Eases the animated state towards its target; 0 keeps it, 1 jumps to it. */
    public void update(double smoothFactor) {
    }

    /** Called when the window position, the root size or the surface size changes. */
    public void onDimensionsChanged() {
    }

    /**
     * This final entry point for size changes only forwards to the subclass's onSizeChanged.
     */
    public final void onSurfaceSizeChanged(int width, int height) {
        onSizeChanged(width, height);
    }

    /** Fills the whole canvas, replacing what the last frame left on the surface. */
    public final void drawBackground(Canvas canvas, int color) {
        // SRC mode writes the colour, alpha included, over every pixel without blending, so a
        // translucent colour does not build up frame after frame.
        canvas.drawColor(color, PorterDuff.Mode.SRC);
    }
}
