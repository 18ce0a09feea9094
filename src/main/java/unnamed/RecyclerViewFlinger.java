/*
 * Drives one animated scroll of a RecyclerView frame by frame. startFling sets up an OverScroller
 * from offset (0,0) and posts this runnable; each run advances the scroller, hands the new delta
 * to the view's scroll steps and reposts itself until the scroll is done. The consumed flag marks
 * a run in progress: a postFling call during it only sets rerunRequested, and run reposts once at
 * its end, so at most one callback is queued. When the scroll ends, leftover motion becomes
 * velocities for the view's onAbsorb targets and the scroll state returns to idle.
 */
package unnamed;

import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.WeakHashMap;

public final class RecyclerViewFlinger implements Runnable {
    /**
     * Rebuilt only when a different interpolator is requested, because an OverScroller takes its
     * interpolator at construction.
     */
    public OverScroller scroller;
    public Interpolator interpolator;
    public final RecyclerView recyclerView;
    /**
     * Scroller position at the previous frame; run subtracts it from the current position to get
     * the per-frame delta.
     */
    public int lastX;
    public int lastY;

    public boolean rerunRequested;
    public boolean consumed;

    public RecyclerViewFlinger(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        Interpolator interpolator = RecyclerView.R0;
        this.interpolator = interpolator;
        this.consumed = false;
        this.rerunRequested = false;
        this.scroller = new OverScroller(recyclerView.getContext(), interpolator);
    }

    public final void postFling() {
        if (this.consumed) {
            this.rerunRequested = true;
            return;
        }
        RecyclerView recyclerView = this.recyclerView;
        // Removing first keeps a single pending callback, however often this is called.
        recyclerView.removeCallbacks(this);
        WeakHashMap weakHashMap = ViewCompatTags.viewTags;
        recyclerView.postOnAnimation(this);
    }

    public final void startFling(int velocityX, int velocityY, int duration, BaseInterpolator targetInterpolator) {
        RecyclerView recyclerView;
        int absX = Math.abs(velocityX);
        int absY = Math.abs(velocityY);
        recyclerView = this.recyclerView;
        boolean horizontal = absX > absY;
        // Integer.MIN_VALUE asks for a derived duration: 300 ms plus 300 ms per view length of
        // travel along the major axis, capped at 2000. For example, 600 across a 1200-wide view
        // gives (0.5 + 1) × 300 = 450 ms. A zero width makes the quotient infinite, which casts to
        // Integer.MAX_VALUE and is then capped to 2000.
        if (duration == Integer.MIN_VALUE) {
            int width;
            if (horizontal) {
                width = recyclerView.getWidth();
            } else {
                width = recyclerView.getHeight();
                // A vertical fling uses the height and the Y magnitude; a tie counts as vertical.
                absX = absY;
            }
            duration = Math.min((int) ((((float) absX / width) + 1.0f) * 300.0f), 2000);
        }
        Interpolator resolvedInterpolator = targetInterpolator;
        if (targetInterpolator == null) {
            resolvedInterpolator = RecyclerView.R0;
        }
        if (this.interpolator != resolvedInterpolator) {
            this.interpolator = resolvedInterpolator;
            this.scroller = new OverScroller(recyclerView.getContext(), resolvedInterpolator);
        }
        // Reset because the scroller starts at (0,0), so the first run's delta is the full
        // distance covered so far.
        this.lastY = 0;
        this.lastX = 0;
        // SCROLL_STATE_SETTLING, set before the first frame is posted.
        recyclerView.setScrollState(2);
        // The two values are used as distances from (0,0), not as speeds.
        this.scroller.startScroll(0, 0, velocityX, velocityY, duration);
        postFling();
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        // With C null, any pending callback is dropped, the animation is aborted, and the method
        // returns without touching the flags or the scroll state.
        if (recyclerView.C == null) {
            recyclerView.removeCallbacks(this);
            this.scroller.abortAnimation();
            return;
        }
        this.rerunRequested = false;
        // While this is set, postFling calls made by the steps below only set rerunRequested.
        this.consumed = true;
        recyclerView.m();
        OverScroller overScroller = this.scroller;
        if (overScroller.computeScrollOffset()) {
            int currX = overScroller.getCurrX();
            int currY = overScroller.getCurrY();
            // Example: lastX 40 and currX 70 give a dx of 30 for this frame.
            int dx = currX - this.lastX;
            int dy = currY - this.lastY;
            this.lastX = currX;
            this.lastY = currY;
            int[] preScrollPair = recyclerView.I0;
            // I0 is shared by every step below, so it is zeroed before each call that fills it.
            preScrollPair[0] = 0;
            preScrollPair[1] = 0;
            // When s returns true, the amounts it recorded in I0 are taken out of dx and dy before
            // a0 is called.
            if (recyclerView.s(dx, dy, 1, preScrollPair, null)) {
                int[] preScrolled = recyclerView.I0;
                dx -= preScrolled[0];
                dy -= preScrolled[1];
            }
            // Skipped when the mode is View.OVER_SCROLL_NEVER (2).
            if (recyclerView.getOverScrollMode() != 2) {
                recyclerView.l(dx, dy);
            }
            int consumedX;
            int consumedY;
            if (recyclerView.B != null) {
                int[] scrollPair = recyclerView.I0;
                scrollPair[0] = 0;
                scrollPair[1] = 0;
                recyclerView.a0(dx, dy, scrollPair);
                int[] scrolled = recyclerView.I0;
                consumedX = scrolled[0];
                consumedY = scrolled[1];
                dx -= consumedX;
                dy -= consumedY;
                SmoothScrollTask smoothScroller = recyclerView.C.e;
                if (smoothScroller != null && !smoothScroller.pendingInitialRun && smoothScroller.running) {
                    int itemCount = recyclerView.w0.b();
                    if (itemCount == 0) {
                        smoothScroller.stop();
                    } else if (smoothScroller.targetPosition >= itemCount) {
                        smoothScroller.targetPosition = itemCount - 1;
                        smoothScroller.onAnimation(consumedX, consumedY);
                    } else {
                        smoothScroller.onAnimation(consumedX, consumedY);
                    }
                }
            } else {
                consumedX = 0;
                consumedY = 0;
            }
            if (!recyclerView.E.isEmpty()) {
                recyclerView.invalidate();
            }
            int[] postScrollPair = recyclerView.I0;
            postScrollPair[0] = 0;
            postScrollPair[1] = 0;
            recyclerView.t(consumedX, consumedY, dx, dy, null, 1, postScrollPair);
            int[] nestedConsumed = recyclerView.I0;
            // The remaining amounts are what is left after a0's share and after the amounts t
            // recorded in I0.
            int remainingX = dx - nestedConsumed[0];
            int remainingY = dy - nestedConsumed[1];
            if (consumedX != 0 || consumedY != 0) {
                recyclerView.u(consumedX, consumedY);
            }
            if (!RecyclerView.d(recyclerView)) {
                recyclerView.invalidate();
            }
            boolean finishedX = overScroller.getCurrX() == overScroller.getFinalX();
            boolean finishedY = overScroller.getCurrY() == overScroller.getFinalY();
            // The scroll continues only while the scroller is unfinished and some axis that has
            // not reached its final position had all its delta taken (remaining 0). For example,
            // with Y already at its final value, a remainingX of 12 ends it early.
            boolean doneScrolling = (!overScroller.isFinished() && ((!finishedX && remainingX == 0) || (!finishedY && remainingY == 0))) ? false : true;
            SmoothScrollTask activeScroller = recyclerView.C.e;
            // A smooth scroller still waiting for its first run also keeps the frames coming.
            if ((activeScroller != null && activeScroller.pendingInitialRun) || !doneScrolling) {
                postFling();
                PrefetchScheduler prefetchScheduler = recyclerView.u0;
                if (prefetchScheduler != null) {
                    prefetchScheduler.schedule(recyclerView, consumedX, consumedY);
                }
            } else {
                if (recyclerView.getOverScrollMode() != 2) {
                    // The sign of the leftover picks the direction and the scroller's current
                    // speed gives the magnitude; for example, remainingY -5 at speed 800 gives
                    // velocityY -800, so b0 absorbs 800.
                    int currVelocity = (int) overScroller.getCurrVelocity();
                    int negativeVelocity = -currVelocity;
                    int velocityX = remainingX < 0 ? negativeVelocity : remainingX > 0 ? currVelocity : 0;
                    int velocityY = remainingY < 0 ? negativeVelocity : remainingY > 0 ? currVelocity : 0;
                    if (velocityX < 0) {
                        recyclerView.w();
                        if (recyclerView.a0.isFinished()) {
                            recyclerView.a0.onAbsorb(-velocityX);
                        }
                    } else if (velocityX > 0) {
                        recyclerView.x();
                        if (recyclerView.c0.isFinished()) {
                            recyclerView.c0.onAbsorb(velocityX);
                        }
                    }
                    if (velocityY < 0) {
                        recyclerView.y();
                        if (recyclerView.b0.isFinished()) {
                            recyclerView.b0.onAbsorb(-velocityY);
                        }
                    } else if (velocityY > 0) {
                        recyclerView.v();
                        if (recyclerView.d0.isFinished()) {
                            recyclerView.d0.onAbsorb(velocityY);
                        }
                    }
                    if (velocityX != 0 || velocityY != 0) {
                        WeakHashMap weakHashMap = ViewCompatTags.viewTags;
                        recyclerView.postInvalidateOnAnimation();
                    }
                }
                PrefetchRegistry prefetchRegistry = recyclerView.v0_2;
                int[] positions = prefetchRegistry.positions;
                if (positions != null) {
                    // At the end of the scroll, the recorded prefetch positions are reset to -1
                    // and the count to 0.
                    Arrays.fill(positions, -1);
                }
                prefetchRegistry.count = 0;
            }
        }
        SmoothScrollTask pendingScroller = recyclerView.C.e;
        // This runs whether or not computeScrollOffset returned true, so a smooth scroller waiting
        // for its first run gets a zero-delta step.
        if (pendingScroller != null && pendingScroller.pendingInitialRun) {
            pendingScroller.onAnimation(0, 0);
        }
        this.consumed = false;
        // A postFling made during this run is carried out here, after consumed is cleared; without
        // one, the state goes to SCROLL_STATE_IDLE (0).
        if (this.rerunRequested) {
            recyclerView.removeCallbacks(this);
            WeakHashMap weakHashMap2 = ViewCompatTags.viewTags;
            recyclerView.postOnAnimation(this);
        } else {
            recyclerView.setScrollState(0);
            recyclerView.g0(1);
        }
    }
}
