/*
 * Chooses the insets-animation implementation at construction. API 30 and above wraps a platform
 * animation built from the arguments; older versions use the legacy implementation.
 */
package net.peltetix.compass.support;

import android.os.Build;
import android.view.animation.Interpolator;

public final class InterpolatorHolder {
  public InsetsAnimationImpl animationImpl;

  public InterpolatorHolder(int types, Interpolator interpolator, long durationMillis) {
    if (Build.VERSION.SDK_INT >= 30) {
      animationImpl = new Api30InsetsAnimationImpl(InsetsAnimationFactory.createAnimation(types, interpolator, durationMillis));
      return;
    }
    animationImpl = new LegacyInsetsAnimationImpl(types, interpolator, durationMillis);
  }
}
