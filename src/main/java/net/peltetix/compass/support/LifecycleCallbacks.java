/*
 * Callbacks for start, pause, finish and detach. All have defaults that do nothing and return
 * Unit.INSTANCE, so implementers override only the events they need.
 */
package net.peltetix.compass.support;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface LifecycleCallbacks {
  default Object onStarted(boolean isAppLocked, Continuation continuation) { return Unit.INSTANCE; }

  default Object onPaused(boolean isAppLocked, Continuation continuation) { return Unit.INSTANCE; }

  default void onFinished() { }

  default Object onDetached(Continuation continuation) { return Unit.INSTANCE; }
}
