/*
 * Keeps an ImageView's animatable drawable running only while a lifecycle is started. onStart and
 * onStop set isStarted and then call startOrStopAnimation, which starts or stops the current
 * drawable if it implements Animatable. setDrawable stops the outgoing drawable, swaps in the new
 * one and applies the same flag to it. Equality and hash code depend only on the wrapped view, so
 * two targets for one view compare equal.
 */
package net.peltetix.compass.support;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class AnimatableDrawableTarget implements DefaultLifecycleObserver {
    public final ImageView view;

    public boolean isStarted;

    public AnimatableDrawableTarget(ImageView view) {
        this.view = view;
    }

    public final void startOrStopAnimation() {
        final Drawable drawable = view.getDrawable();
        final Animatable animatable = drawable instanceof Animatable
                ? (Animatable) drawable
                : null;
        // Drawables that are not Animatable, including a null drawable, are left untouched.
        if (animatable == null) {
            return;
        }

        if (isStarted) {
            animatable.start();
        } else {
            animatable.stop();
        }
    }

    public final void setDrawable(Drawable drawable) {
        final ImageView view = this.view;
        final Drawable current = view.getDrawable();
        final Animatable animatable = (current instanceof Animatable)
                ? (Animatable) current
                : null;
        // Stopping the old drawable before replacement means it is not left running once it leaves
        // the view.
        if (animatable != null) {
            animatable.stop();
        }

        view.setImageDrawable(drawable);
        startOrStopAnimation();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof AnimatableDrawableTarget) {
            final ImageView view = ((AnimatableDrawableTarget) o).view;
            return this.view.equals(view);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return view.hashCode();
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        isStarted = true;
        startOrStopAnimation();
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        isStarted = false;
        startOrStopAnimation();
    }
}
