/*
 * The listener fires on every global layout of the tree, so it keeps the last size it acted on and
 * redoes layout and drawing only when that size changes.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import net.peltetix.compass.support.Formats;

/**
 * Fits a previewed compass to its container: whenever the container gets a new size, the compass
 * lays itself out again and redraws, as on the compass screen.
 */
public final class CompassLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Formats renderer;
    public final ViewGroup container;
    private int lastWidth;
    private int lastHeight;

    public CompassLayoutListener(Formats renderer, ViewGroup container) {
        this.renderer = renderer;
        this.container = container;
    }

    @Override
    public final void onGlobalLayout() {
        final int width = container.getWidth();
        final int height = container.getHeight();
        // Example: 0x0 is skipped and 400x300 runs. A second 400x300 is skipped, and 400x0 is
        // skipped and leaves the stored size, so a return to 400x300 does not run again.
        if (width > 0 && height > 0 && (width != lastWidth || height != lastHeight)) {
            lastWidth = width;
            lastHeight = height;
            renderer.updateLayout();
            renderer.refresh();
        }
    }
}
