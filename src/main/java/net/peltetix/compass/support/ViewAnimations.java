package net.peltetix.compass.support;

import android.view.View;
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
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        view.startAnimation(blink);
    }
}
