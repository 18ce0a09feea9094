/*
 * Draws a painter on a surface from a worker thread it starts itself. setPaused and setRunning
 * change the flags under lock, and wakeUp starts a thread only when drawing should happen and no
 * thread is alive. The thread rechecks the flags before every frame and ends on its own once they
 * say stop. Each frame eases the painter by elapsed time, draws under the holder's lock, posts,
 * then sleeps.
 */
package net.peltetix.compass.support;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;

/**
 * Draws a painter on a surface about 60 times a second while the surface is shown and the skin is
 * running.
 */
public final class RenderThread implements Runnable {
    /** Time constant of the tilt easing, in milliseconds. */
    public static final double SMOOTHING_MS = 150.0;
    /**
     * The sleep follows drawing time, so the real frame rate stays below 1000/16.
     */
    public static final long FRAME_MS = 16L;

    public final BaseSkin painter;
    public final SurfaceHolder holder;
    public final Handler handler;
    public final Object lock = new Object();
    public int width;
    public int height;
    public boolean started;
    /**
     * The thread starts paused, so nothing is drawn until setPaused(false) is called.
     */
    public boolean paused = true;
    public boolean running = true;
    public Thread thread;

    public RenderThread(BaseSkin painter, SurfaceHolder holder, Handler handler) {
        this.painter = painter;
        this.holder = holder;
        this.handler = handler;
    }

    public final void setPaused(boolean paused) {
        synchronized (lock) {
            this.paused = paused;
            wakeUp();
        }
    }

    public final void setRunning(boolean running) {
        synchronized (lock) {
            this.running = running;
            wakeUp();
        }
    }

    /** Starts a drawing thread when one should run and none does; a stopped thread just ends. */
    private void wakeUp() {
        // A thread still sleeping after a quick pause and resume is alive, so no second one
        // starts. That thread sees the cleared flags and keeps drawing.
        if (!paused && running && (thread == null || !thread.isAlive())) {
            thread = new Thread(this, "compass-render");
            thread.start();
        }
    }

    @Override
    public void run() {
        long last = SystemClock.uptimeMillis();
        while (true) {
            synchronized (lock) {
                // Only the thread stored by wakeUp draws. Any other caller of run returns at once.
                if (paused || !running || thread != Thread.currentThread()) {
                    return;
                }
            }
            long now = SystemClock.uptimeMillis();
            // Exponential easing by elapsed time: a 16 ms gap gives about 0.10, and 150 ms gives
            // about 0.63. The first frame's gap is near 0.
            double factor = 1.0 - Math.exp(-(now - last) / SMOOTHING_MS);
            last = now;
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    // Locking the holder keeps other code that locks it from seeing the painter
                    // between update and draw.
                    synchronized (holder) {
                        painter.update(factor);
                        painter.onDraw(canvas);
                    }
                }
            } finally {
                // The canvas is posted even when the painter throws, so the surface is not left
                // locked.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                // An interrupt ends the thread, and a later wakeUp can start a new one.
                return;
            }
        }
    }
}
