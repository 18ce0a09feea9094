/*
 * Listens for the end of a fragment view animation. When the animation ends, it finishes the
 * container's view transition. On a pop it also resets the view against the operation's fragment.
 * Finally, it marks completionHelper complete, so anything waiting on it learns that the animation
 * is over.
 */
package net.peltetix.compass.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

public final class FragmentTransitionListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final Operation operation;
    public final CompletionHelper completionHelper;
    public final View view;
    public final boolean isPop;

    public FragmentTransitionListener(ViewGroup viewGroup, View view, boolean z, Operation operation, CompletionHelper cancellationSignal) {
        this.container = viewGroup;
        this.view = view;
        this.isPop = z;
        this.operation = operation;
        this.completionHelper = cancellationSignal;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // endViewTransition comes first, so the container has let go of the view before it is
        // reset or completion is signalled.
        container.endViewTransition(view);
        if (isPop) {
            Formatter.reset(view, operation.fragment);
        }
        this.completionHelper.complete();
        if (FragmentManager.isLoggable(2)) {
            Objects.toString(this.operation);
        }
    }
}
