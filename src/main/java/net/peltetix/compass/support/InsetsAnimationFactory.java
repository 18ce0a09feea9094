/*
 * Static helpers that construct the platform WindowInsetsAnimation and its Bounds from given
 * insets, type mask, interpolator and duration. These platform types exist only from API level 30,
 * so callers must check the version first.
 */
package net.peltetix.compass.support;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class InsetsAnimationFactory {
  public static WindowInsetsAnimation.Bounds createBounds(Insets lower, Insets upper) {
    return new WindowInsetsAnimation.Bounds(lower, upper);
  }

  public static WindowInsetsAnimation createAnimation(
      int insetsTypeMask, Interpolator interpolator, long durationMillis) {
    return new WindowInsetsAnimation(insetsTypeMask, interpolator, durationMillis);
  }

  public static void noOp() {}
}
