package net.peltetix.compass.support;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that forwards the touch stream of a view to a popup.
 *
 * <p>
 * Forwarding can start when the pointer is dragged out of the view and
 * {@link #onForwardPressed()} returns {@code true}. While forwarding, events
 * are translated into the coordinates of the popup's view. Forwarding stops
 * once the popup no longer handles them.
 */
public abstract class ForwardingTouchListener implements View.OnTouchListener,
        View.OnAttachStateChangeListener {
    public final View view;

    public final float touchSlop;

    public final int tapTimeout;
    public final int longPressTimeout;
    public final int[] locationBuffer = new int[2];

    public int activePointerId;
    public boolean forwarding;

    public PendingPress pendingLongPress;
    public PendingPress pendingTap;

    /**
     * @param view
     *            the view to be attached
     */
    public ForwardingTouchListener(View view) {
        this.view = view;

        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);

        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    /**
     * Returns the popup that touches are forwarded to.
     *
     * @return the popup or {@code null} if there is none
     */
    public abstract Popup getPopup();

    /**
     * Called when the pointer has been dragged out of the host view.
     *
     * @return {@code true} if touches should now be forwarded to the popup
     */
    public abstract boolean onForwardPressed();

    /**
     * Dismisses the supplied {@link Popup} if it is showing.
     *
     * @return {@code true}
     */
    public boolean dismissPopup() {
        final Popup popup = getPopup();

        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }

        return true;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Copy the forwarding flag before any action to check
        // for forwarding state changes.
        final boolean alreadyForwarding = forwarding;
        boolean forwarding = false;

        final View target = view;

        if (alreadyForwarding) {
            boolean handled = false;
            final Popup popup = getPopup();

            if (popup != null && popup.isShowing()) {
                final PopupView popupView = popup.getPopupView();

                if (popupView != null && popupView.isShown()) {
                    // Convert event to popup coordinate system and try passing it
                    // to popup's forwardTouch method.
                    final MotionEvent targetEvent = MotionEvent.obtainNoHistory(event);

                    final int[] location = locationBuffer;
                    target.getLocationOnScreen(location);
                    targetEvent.offsetLocation(location[0], location[1]);

                    popupView.getLocationOnScreen(location);
                    targetEvent.offsetLocation(-location[0], -location[1]);

                    final boolean consumed = popupView.forwardTouch(targetEvent, activePointerId);
                    targetEvent.recycle();

                    final int action = event.getActionMasked();
                    final boolean cancelled = action == MotionEvent.ACTION_UP
                            || action == MotionEvent.ACTION_CANCEL;

                    handled = consumed && !cancelled;
                }
            }
            // Keep forwarding while the popup wants the input, otherwise stop
            // and dismiss it.
            forwarding = handled || !dismissPopup();
        } else {
            if (target.isEnabled()) {
                switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = event.getPointerId(0);

                    if (pendingLongPress == null) {
                        pendingLongPress = new PendingPress(this, (byte) 0);
                    }
                    target.postDelayed(pendingLongPress, tapTimeout);
                    if (pendingTap == null) {
                        pendingTap = new PendingPress(this, (byte) 1);
                    }
                    target.postDelayed(pendingTap, longPressTimeout);
                    break;
                case MotionEvent.ACTION_MOVE:
                    final int pointerIndex = event.findPointerIndex(activePointerId);
                    if (pointerIndex >= 0) {
                        final float x = event.getX(pointerIndex);
                        final float y = event.getY(pointerIndex);

                        // Has the pointer moved outside of the target view?
                        final float slop = -touchSlop;
                        final boolean moved = !(x >= slop) //
                                || !(y >= slop) //
                                || !(x < (target.getRight() - target.getLeft() + touchSlop)) //
                                || !(y < (target.getBottom() - target.getTop() + touchSlop));

                        if (moved) {
                            cancelPendingRunnables();
                            target.getParent().requestDisallowInterceptTouchEvent(true);

                            forwarding = onForwardPressed();
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    cancelPendingRunnables();
                    break;
                case MotionEvent.ACTION_UP:
                    cancelPendingRunnables();
                    break;
                }
            }

            if (forwarding) {
                // Cancel the view's own touch handling now that the popup takes over.
                final long now = SystemClock.uptimeMillis();
                final MotionEvent cancelEvent = MotionEvent.obtain(now, now,
                        MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                target.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
        }

        this.forwarding = forwarding;
        return forwarding || alreadyForwarding;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        forwarding = false;
        activePointerId = -1;
        if (pendingLongPress != null) {
            view.removeCallbacks(pendingLongPress);
        }
    }

    public final void cancelPendingRunnables() {
        if (pendingTap != null) {
            view.removeCallbacks(pendingTap);
        }
        if (pendingLongPress != null) {
            view.removeCallbacks(pendingLongPress);
        }
    }

}
