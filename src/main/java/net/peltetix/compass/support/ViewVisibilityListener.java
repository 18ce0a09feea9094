/*
 * Animator listener that hides or shows a view at the end of a visibility animation and toggles
 * layout suppression on the parent while it runs. Construction turns suppression on. A normal or
 * forward end applies the target visibility (unless the animation was cancelled), invalidates the
 * parent and turns suppression off. A reverse start makes the view visible again. The
 * EventListener callbacks follow the same pattern: clear applies the target visibility and
 * releases the parent, refresh shows the view and suppresses again.
 */
package net.peltetix.compass.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class ViewVisibilityListener extends AnimatorListenerAdapter implements EventListener {
    public final boolean active;
    /**
     * Set by onAnimationCancel; once true, the ending callbacks and clear/refresh no longer change
     * the view's visibility.
     */
    public boolean cancelled = false;
    public final ViewGroup parent;
    /**
     * Last value passed to suppressLayout, so setVisible makes the call only when the value
     * actually changes.
     */
    public boolean visible;
    public final View view;
    /**
     * Visibility applied to the view once the forward animation finishes.
     */
    public final int visibility;

    public ViewVisibilityListener(final View view, final int visibility) {
        this.view = view;
        this.visibility = visibility;
        // Null when the view has no parent; setVisible then does nothing.
        this.parent = (ViewGroup) ((View) view).getParent();
        this.active = true;
        // visible starts false, so this call always turns suppression on when a parent exists.
        this.setVisible(true);
    }

    @Override
    public final void addItem(final EventSource item) {
        // Removes this listener from the item as soon as it is registered.
        item.detach(this);
    }

    @Override
    public final void clear() {
        this.setVisible(false);
        if (!this.cancelled) {
            ViewCompatHelper.setTransitionVisibility(view, this.visibility);
        }
    }

    @Override
    public final void refresh() {
        this.setVisible(true);
        if (!this.cancelled) {
            ViewCompatHelper.setTransitionVisibility(view, View.VISIBLE);
        }
    }

    @Override
    public final void removeItem(final EventSource item) {
    }

    @Override
    public final void select(final EventSource item) {
    }

    public final void setVisible(final boolean value) {
        // active is always true here, so only a changed value and a non-null parent gate the call.
        if (this.active && this.visible != value) {
            final ViewGroup parent = this.parent;
            if (parent != null) {
                visible = value;
                Preconditions.suppressLayout(parent, value);
            }
        }
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(final Animator animation, final boolean isReverse) {
        // A reverse end leaves everything as it is: onAnimationStart has already made the view
        // visible.
        if (!isReverse) {
            if (!this.cancelled) {
                ViewCompatHelper.setTransitionVisibility(view, this.visibility);
                final ViewGroup parent = this.parent;
                if (parent != null) {
                    parent.invalidate();
                }
            }
            // Layout suppression is released even after a cancel, so the parent never stays
            // locked.
            setVisible(false);
        }
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {
    }

    @Override
    public final void onAnimationStart(final Animator animation, final boolean isReverse) {
        // Going in reverse, the view must be visible while it animates back in.
        if (isReverse) {
            ViewCompatHelper.setTransitionVisibility(view, View.VISIBLE);
            final ViewGroup parent = this.parent;
            if (parent != null) {
                parent.invalidate();
            }
        }
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        if (!cancelled) {
            ViewCompatHelper.setTransitionVisibility(view, this.visibility);
            final ViewGroup parent = this.parent;
            if (parent != null) {
                parent.invalidate();
            }
        }
        // Runs whether or not the animation was cancelled.
        setVisible(false);
    }

}
