/*
 * Forwards Drawable.Callback events in one of two modes, fixed by the constructor. Kind 0 relays
 * invalidate, schedule and unschedule to the wrapped ContainerDrawable's own self-methods, so a
 * child's requests act on the container. Kind 1 starts with no target. Once a Callback is assigned
 * to the public target field, schedule and unschedule pass to it, while invalidation is dropped.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import net.peltetix.compass.support.ContainerDrawable;

public final class DrawableCallbackDelegate implements Drawable.Callback {
  public Object target;
  public final byte kind;

  public DrawableCallbackDelegate(ContainerDrawable drawableContainer) {
    kind = 0;
    target = drawableContainer;
  }

  public DrawableCallbackDelegate() {
    kind = 1;
  }

  @Override
  public void invalidateDrawable(Drawable who) {
    switch (kind) {
      case 0: {
        ((ContainerDrawable) target).invalidateSelf();
      } break;

      case 1: {
      } break;
    }
  }

  @Override
  public void scheduleDrawable(Drawable who, Runnable what, long when) {
    switch (kind) {
      case 0: {
        ((ContainerDrawable) target).scheduleSelf(what, when);
      } break;

      // Any kind other than 0 takes the kind 1 path, and a null target turns the call into a
      // no-op.
      default:
      case 1: {
        Drawable.Callback currentTarget = (Drawable.Callback) target;
        if (currentTarget != null) {
          currentTarget.scheduleDrawable(who, what, when);
        }
      } break;
    }
  }

  @Override
  public void unscheduleDrawable(Drawable who, Runnable what) {
    switch (kind) {
      case 0: {
        ((ContainerDrawable) target).unscheduleSelf(what);
      } break;

      default:
      case 1: {
        Drawable.Callback currentTarget = (Drawable.Callback) target;
        if (currentTarget != null) {
          currentTarget.unscheduleDrawable(who, what);
        }
      } break;
    }
  }
}
