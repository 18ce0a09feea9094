/*
 * Lets the user drag an app bar header by touch inside a CoordinatorLayout and fling it when the
 * finger lifts. The intercept method k decides on ACTION_DOWN whether a drag may start. On
 * ACTION_MOVE it claims the gesture once movement passes the touch slop. The touch method v moves
 * the header by each vertical delta through scrollAndClamp and starts an OverScroller fling on
 * ACTION_UP. Both methods share the drag flag, active pointer, last Y, velocity tracker and
 * pending fling. Only k creates the tracker, and v flings only when a tracker exists.
 */
package net.peltetix.compass.support;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;

public abstract class AppBarDragBehavior extends HeaderBehavior {
    /**
     * -1 means no pointer is being followed.
     */
    public int activePointerId;
    public boolean dragging;
    /**
     * Y of the last handled touch in pixels; each move's delta is measured from it.
     */
    public int lastTouchY;
    /**
     * The fling currently posted on the header; a new lift removes it before posting another, so
     * flings replace each other instead of overlapping.
     */
    public FlingRunnable pendingFling;
    public OverScroller scroller;
    public int touchSlop;
    public VelocityTracker velocityTracker;

    public AppBarDragBehavior() {
        // Resolved lazily from the view configuration on the first intercepted touch.
        this.touchSlop = -1;
    }

    public AppBarDragBehavior(int i) {
        super(i);
        this.touchSlop = -1;
    }

    public abstract int getScrollOffset();

    /**
     * Passes the widest int limits, so this call adds no bounds of its own.
     */
    public final void scrollToVerticalOffset(CoordinatorLayout coordinatorLayout, View header, int offset) {
        scrollAndClamp(coordinatorLayout, header, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public abstract int scrollAndClamp(CoordinatorLayout coordinatorLayout, View header, int dy, int minOffset, int maxOffset);

    @Override
    public final boolean k(CoordinatorLayout coordinatorLayout, View header, MotionEvent ev) {
        boolean canDrag;
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(coordinatorLayout.getContext()).getScaledTouchSlop();
        }
        // Action 2 is ACTION_MOVE. While already dragging, movement beyond the slop claims the
        // gesture; e.g. with slop 8 and lastTouchY 100, Y 109 intercepts and stores 109, while Y
        // 105 does not.
        if (ev.getActionMasked() == 2 && this.dragging) {
            int pointerId = this.activePointerId;
            // Without a tracked pointer, or if that pointer is no longer in the event, there is
            // nothing to follow, so interception is refused.
            if (pointerId == -1) {
                return false;
            }
            int findPointerIndex = ev.findPointerIndex(pointerId);
            if (findPointerIndex == -1) {
                return false;
            }
            int y = (int) ev.getY(findPointerIndex);
            if (Math.abs(y - this.lastTouchY) > this.touchSlop) {
                this.lastTouchY = y;
                return true;
            }
        }
        // Action 0 is ACTION_DOWN. A drag may start only if the touch lands on the header and,
        // when a nested scrolling child reference exists, that child is shown and already at its
        // top, since canScrollVertically(-1) is true while it can still scroll up.
        if (ev.getActionMasked() == 0) {
            this.activePointerId = -1;
            int x = (int) ev.getX();
            int downY = (int) ev.getY();
            // These casts tie the behavior to AppBarLayout.BaseBehavior and the header to
            // AppBarLayout; other types throw ClassCastException.
            AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) this;
            AppBarLayout appBarLayout = (AppBarLayout) header;
            Reference nestedScrollingChild = baseBehavior.n;
            boolean needsTracker = false;
            if (nestedScrollingChild == null) {
                canDrag = coordinatorLayout.n(header, x, downY);
            } else {
                View view = (View) nestedScrollingChild.get();
                if (view == null || !view.isShown() || view.canScrollVertically(-1)) {
                    canDrag = false;
                } else {
                    canDrag = coordinatorLayout.n(header, x, downY);
                }
            }
            this.dragging = canDrag;
            if (canDrag) {
                this.lastTouchY = downY;
                this.activePointerId = ev.getPointerId(0);
                if (this.velocityTracker == null) {
                    needsTracker = true;
                }
                if (needsTracker) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                OverScroller overScroller = this.scroller;
                // A touch during a running fling stops it and intercepts at once, so the finger
                // takes over the header.
                if (overScroller != null && !overScroller.isFinished()) {
                    this.scroller.abortAnimation();
                    return true;
                }
            }
        }
        // Events that reach this point are added to the tracker so the lift-off velocity reflects
        // the gesture.
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
            return false;
        }
        return false;
    }

    @Override
    public final boolean v(CoordinatorLayout coordinatorLayout, View header, MotionEvent ev) {
        int actionMasked = ev.getActionMasked();
        boolean flung = false;
        boolean endDrag = false;
        // Action 1 is ACTION_UP; the branches below handle 2 ACTION_MOVE, 3 ACTION_CANCEL and 6
        // ACTION_POINTER_UP.
        if (actionMasked != 1) {
            if (actionMasked == 2) {
                int findPointerIndex = ev.findPointerIndex(this.activePointerId);
                if (findPointerIndex == -1) {
                    return false;
                }
                int y = (int) ev.getY(findPointerIndex);
                // dy is positive when the finger moves up; e.g. last Y 200 and new Y 180 give dy
                // 20, so the offset drops by 20, clamped between minus the down nested scroll
                // range plus the top inset and 0.
                int dy = this.lastTouchY - y;
                this.lastTouchY = y;
                AppBarLayout appBarLayout = (AppBarLayout) header;
                int minOffset = -appBarLayout.getDownNestedScrollRange();
                scrollAndClamp(coordinatorLayout, header, getScrollOffset() - dy, appBarLayout.getTopInset() + minOffset, 0);
            } else if (actionMasked == 3) {
                endDrag = true;
            } else if (actionMasked == 6) {
                // When a pointer lifts, tracking switches to index 1 if index 0 lifted, otherwise
                // to index 0, with its Y rounded to the nearest pixel.
                int pointerIndex = ev.getActionIndex() == 0 ? 1 : 0;
                this.activePointerId = ev.getPointerId(pointerIndex);
                this.lastTouchY = (int) (ev.getY(pointerIndex) + 0.5f);
            }
        } else {
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.addMovement(ev);
                // Velocity is in pixels per second because the unit passed is 1000 ms.
                this.velocityTracker.computeCurrentVelocity(1000);
                float yVelocity = this.velocityTracker.getYVelocity(this.activePointerId);
                AppBarLayout appBarLayout = (AppBarLayout) header;
                int minOffset = -appBarLayout.getTotalScrollRange();
                FlingRunnable flingRunnable = this.pendingFling;
                if (flingRunnable != null) {
                    header.removeCallbacks(flingRunnable);
                    this.pendingFling = null;
                }
                if (this.scroller == null) {
                    this.scroller = new OverScroller(header.getContext());
                }
                // Flings only vertically, from the current top offset, within a range from minus
                // the total scroll range up to 0.
                this.scroller.fling(0, getTopAndBottomOffset(), 0, Math.round(yVelocity), 0, 0, minOffset, 0);
                // While computeScrollOffset reports the fling still running, a FlingRunnable is
                // posted for the next animation frame and kept so a later lift can cancel it;
                // otherwise the else branch settles the header at once.
                if (this.scroller.computeScrollOffset()) {
                    FlingRunnable flingRunnable2 = new FlingRunnable(this, coordinatorLayout, header, (byte) 2, false);
                    this.pendingFling = flingRunnable2;
                    header.postOnAnimation(flingRunnable2);
                } else {
                    ((AppBarLayout.BaseBehavior) this).F(coordinatorLayout, appBarLayout);
                    if (appBarLayout.k) {
                        appBarLayout.e(appBarLayout.f(AppBarLayout.BaseBehavior.C(coordinatorLayout)));
                    }
                }
                flung = true;
            }
            endDrag = true;
        }
        // Lift and cancel both end the drag and clear the pointer. The tracker must not be used
        // after recycle, so it is nulled and rebuilt on the next drag.
        if (endDrag) {
            this.dragging = false;
            this.activePointerId = -1;
            VelocityTracker velocityTracker2 = this.velocityTracker;
            if (velocityTracker2 != null) {
                velocityTracker2.recycle();
                this.velocityTracker = null;
            }
        }
        VelocityTracker velocityTracker3 = this.velocityTracker;
        if (velocityTracker3 != null) {
            velocityTracker3.addMovement(ev);
        }
        // The event counts as consumed while a drag is still running or when a fling was started
        // by this lift.
        return this.dragging || flung;
    }
}
