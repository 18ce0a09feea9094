package net.peltetix.compass.support;

/**
 * Every hook has a default, so implementers override only those they need.
 */
public interface LifecycleCallbacks {
  default Object onStarted(boolean isAppLocked, ResumeHandle continuation) { return InitializedMarker.INSTANCE; }

  default Object onPaused(boolean isAppLocked, ResumeHandle continuation) { return InitializedMarker.INSTANCE; }

  default void onFinished() { }

  default Object onDetached(ResumeHandle continuation) { return InitializedMarker.INSTANCE; }
}
