/*
 * Keeps a list of per-frame animation listeners, and when one is added to an empty list it posts a
 * Choreographer frame callback and, on API 33 and up, reads the system animator duration scale and
 * registers for its changes. The observer object and its listener are created once and reused
 * across later empty-to-non-empty adds.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.Choreographer;

import java.util.ArrayList;

public final class AnimationFrameScheduler {
   public static final ThreadLocal CURRENT_HANDLER = new ThreadLocal();
   public final CallbackMap callbackLock;
   public final ArrayList animationCallbacks;
   public final RotationVectorHolder frameCallback;
   public final FrameTask updateCallback;
   public final ChoreographerProvider choreographerProvider;
   public boolean durationScaleEnabled;
   /**
    * Starts at 1, normal speed, and is replaced by the ValueAnimator value only on API 33 and up.
    */
   public float durationScale;
   public AnimatorSettings durationScaleObserver;

   public AnimationFrameScheduler(ChoreographerProvider choreographerProvider) {
      this.callbackLock = new CallbackMap(0);
      this.animationCallbacks = new ArrayList();
      this.frameCallback = new RotationVectorHolder(this, (byte)2);
      this.updateCallback = new FrameTask(this, (byte)1);
      this.durationScaleEnabled = false;
      this.durationScale = 1.0F;
      this.choreographerProvider = choreographerProvider;
   }

   public final void addAnimationCallback(FrameListener callback) {
      ArrayList callbacks = this.animationCallbacks;
      // Posting happens only when the list is empty at call time, so adding to a non-empty list
      // posts no further frame callback.
      if (callbacks.size() == 0) {
         ((Choreographer)this.choreographerProvider.choreographer).postFrameCallback(new FrameCallbackWrapper(this.updateCallback, (byte)0));
         // ValueAnimator.getDurationScale and registerDurationScaleChangeListener exist only from
         // API 33.
         if (Build.VERSION.SDK_INT >= 33) {
            float scale = ValueAnimator.getDurationScale();
            this.durationScale = scale;
            AnimatorSettings observer = this.durationScaleObserver;
            if (observer == null) {
               observer = new AnimatorSettings(this);
               this.durationScaleObserver = observer;
            }

            // Registration is guarded by the listener field, so repeated empty-list adds do not
            // register a second scale listener.
            if (observer.listener == null) {
               observer.listener = new DurationScaleListener(observer);
               ValueAnimator.registerDurationScaleChangeListener(observer.listener);
            }
         }
      }

      // contains uses equals, so a listener equal to one already held is not added again.
      boolean alreadyAdded = callbacks.contains(callback);
      if (!alreadyAdded) {
         callbacks.add(callback);
      }
   }
}
