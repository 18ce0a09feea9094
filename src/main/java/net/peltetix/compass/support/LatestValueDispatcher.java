/*
 * Sends the latest value held in an AtomicReference to a listener on an executor. Callers pass
 * increasing version numbers to schedule, and at most one run is queued at a time. That run keeps
 * looping until it has seen the newest version, so a burst of schedule calls collapses into one
 * task. Consecutive equal values are delivered once, and clearing active stops delivery.
 */
package net.peltetix.compass.support;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class LatestValueDispatcher implements Runnable {
   /**
    * Identity object that equals only itself, so the first value read is delivered.
    */
   public static final Object UNSET_VALUE = new Object();
   public final AtomicBoolean active = new AtomicBoolean(true);
   public Object lastValue;
   public int lastVersion;
   public final OnCompleteCallback listener;
   public boolean scheduled;
   public final AtomicReference source;
   public final Executor executor;

   public LatestValueDispatcher(AtomicReference source, Executor executor, OnCompleteCallback listener) {
      this.lastValue = UNSET_VALUE;
      this.lastVersion = -1;
      this.scheduled = false;
      this.source = source;
      this.executor = executor;
      this.listener = listener;
   }

   public final void schedule(int version) {
      synchronized(this) {
         // Stale or repeated versions are ignored. For example, after schedule(3) a call to
         // schedule(2) does nothing. A call to schedule(4) while a run is queued only raises
         // lastVersion.
         if (this.active.get() && version > this.lastVersion) {
            this.lastVersion = version;
            if (this.scheduled) {
               return;
            }

            this.scheduled = true;
         } else {
            return;
         }
      }

      try {
         this.executor.execute(this);
      } catch (Throwable error) {
         synchronized(this) {
            // If the executor rejects the task, the flag is cleared so a later schedule call can
            // try again.
            this.scheduled = false;
         }

      }
   }

   // Keeps delivering the current value until no newer version has been requested.
   @Override
   public final void run() {
      Object currentValue;
      int observedVersion;
      synchronized(this) {
         if (!this.active.get()) {
            this.scheduled = false;
            return;
         }

         currentValue = this.source.get();
         observedVersion = this.lastVersion;
      }

      while(true) {
         if (!Objects.equals(this.lastValue, currentValue)) {
            this.lastValue = currentValue;
            if (currentValue instanceof ErrorValue) {
               throw null;
            }
            this.listener.onComplete(currentValue);
         }

         synchronized(this) {
            // The loop exits only when no schedule call raised lastVersion during delivery, so a
            // version bump that arrives mid-delivery is handled by this same run.
            if (observedVersion == this.lastVersion || !this.active.get()) {
               this.scheduled = false;
               return;
            }

            currentValue = this.source.get();
            observedVersion = this.lastVersion;
         }
      }
   }
}
