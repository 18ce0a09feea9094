/*
 * Static helpers that start animations on views: an endless alpha blink, and a staggered fade and
 * slide for a group's children. Neither helper keeps any state. The blink runs until the view's
 * animation is cleared. The children's set is returned, so the caller can cancel it.
 */
package net.peltetix.compass.support;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Small view animations of the compass screen.
 */
public final class ViewAnimations {
    private ViewAnimations() {
    }

    /** Makes a warning view blink until its animation is cleared. */
    public static void animate(View view) {
        Animation blink = new AlphaAnimation(1.0f, 0.2f);
        blink.setDuration(500L);
        // REVERSE with INFINITE makes each 500 ms half fade from 1.0 to 0.2 and back, giving a
        // full cycle every second.
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        view.startAnimation(blink);
    }
    /** Fades and slides the children of a list in, one after another; the set is started. */
    public static AnimatorSet animateChildren(ViewGroup parent) {
        AnimatorSet set = new AnimatorSet();
        java.util.ArrayList<Animator> items = new java.util.ArrayList<>();
        // Alpha and offset are set on every child before the set starts, so a child whose delay
        // has not passed stays hidden. With no children, an empty set is started.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            child.setAlpha(0f);
            // This is 16 dp in pixels: at density 2.0 the child starts 32 px below its place.
            child.setTranslationY(16f * child.getResources().getDisplayMetrics().density);
            AnimatorSet item = new AnimatorSet();
            // getTranslationY is read after it was set above, so the slide starts from that offset
            // and ends at 0.
            item.playTogether(ObjectAnimator.ofFloat(child, View.ALPHA, 0f, 1f),
                    ObjectAnimator.ofFloat(child, View.TRANSLATION_Y, child.getTranslationY(), 0f));
            item.setDuration(250L);
            // The delay grows by 80 ms per index. The third child (i = 2) starts at 160 ms and
            // finishes at 410 ms.
            item.setStartDelay(80L * i);
            items.add(item);
        }
        set.playTogether(items);
        set.start();
        return set;
    }

    /** Same as animateChildren. */
    public static AnimatorSet animateChildrenIn(ViewGroup parent) {
        return animateChildren(parent);
    }
}
