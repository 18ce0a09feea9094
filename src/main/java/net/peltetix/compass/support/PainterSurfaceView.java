package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * Shows a painter's drawing on a surface and keeps the painter's window position, root size and
 * surface size in step with the layout.
 */
public final class PainterSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public final CompassSkinView host;
    public RenderThread renderThread;

    public final int[] location = new int[2];

    public PainterSurfaceView(CompassSkinView host, Context context) {
        super(context);
        this.host = host;
        final SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        // A transparent pixel format gives the surface per-pixel alpha.
        holder.setFormat(PixelFormat.TRANSPARENT);
    }

    public final void updateLocation() {

        // If getRootView is not filled, wait until the next layout call

        final View rootView = getRootView();
        if (rootView == null || rootView.getWidth() <= 0 || rootView.getHeight() <= 0) {
            return;
        }

        // Get location in window and update the painter with values :
        // location in window, total width and total height

        getLocationInWindow(location);
        final BaseSkin painter = host.skin;
        final int x = location[0];
        final int y = location[1];
        final int width = rootView.getWidth();
        final int height = rootView.getHeight();
        // Only a real change calls onDimensionsChanged, so repeated layouts cost nothing.
        if (painter.windowX != x || painter.windowY != y
                || painter.rootWidth != width || painter.rootHeight != height) {
            painter.windowX = x;
            painter.windowY = y;
            painter.rootWidth = width;
            painter.rootHeight = height;
            painter.onDimensionsChanged();
        }
    }

    // Called when the size of the surface has changed.
    // It is always preceded by a call to surfaceCreated.

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // If getRootView is not filled, wait until the next layout call

        updateLocation();

        // Wait until everything is ready to launch the loop

        if (renderThread != null) {
            renderThread.width = width;
            renderThread.height = height;
            final BaseSkin painter = renderThread.painter;
            if (painter.surfaceWidth != width || painter.surfaceHeight != height) {
                painter.surfaceWidth = width;
                painter.surfaceHeight = height;
                painter.onDimensionsChanged();
            }
            renderThread.painter.onSurfaceSizeChanged(renderThread.width, renderThread.height);
            // A zero-sized surface never starts the loop.
            if (renderThread.width > 0 && renderThread.height > 0) {
                synchronized (renderThread.lock) {
                    // The started flag, checked under the lock, makes sure the loop is unpaused
                    // here only once; later pauses and resumes follow window focus.
                    if (!renderThread.started) {
                        renderThread.started = true;
                        renderThread.setPaused(false);
                    }
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // If getRootView is not filled, wait until the next layout call

        updateLocation();

        // The thread is only created here; it is started in surfaceChanged

        if (renderThread == null) {
            // The handler is bound to the main looper whatever thread this callback runs on.
            renderThread = new RenderThread(
                    host.skin,
                    holder,
                    new Handler(Looper.getMainLooper()));
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (renderThread != null) {
            renderThread.setPaused(true);
            // Dropping the thread lets the next surfaceCreated build a new one for the new holder.
            renderThread = null;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateLocation();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            // The window may have moved while unfocused, so the location is refreshed first.
            updateLocation();
        }

        if (renderThread != null) {
            renderThread.setPaused(!hasWindowFocus);
        }
    }
}
