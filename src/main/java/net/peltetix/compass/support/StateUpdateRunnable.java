/*
 * Runnable that applies a new index and size to a SelectionState. It calls refresh once, and only
 * when at least one of the two values actually differed.
 */
package net.peltetix.compass.support;

public final class StateUpdateRunnable implements Runnable {

   public final SelectionState target;
   public final int newIndex;
   public final int newSize;

   public StateUpdateRunnable(SelectionState target, int newIndex, int newSize) {
      this.target = target;
      this.newIndex = newIndex;
      this.newSize = newSize;
   }

   @Override
   public final void run() {
      boolean changed = true;
      int index = this.target.index;
      int newIndex = this.newIndex;
      boolean indexChanged = true;
      if (index != newIndex) {
         this.target.index = newIndex;
      } else {
         indexChanged = false;
      }

      int size = this.target.size;
      int newSize = this.newSize;
      if (size != newSize) {
         this.target.size = newSize;
      } else {
         // With an unchanged size, the result depends on the index alone: index 2 to 2 with size 5
         // to 5 skips refresh, while index 2 to 3 refreshes once.
         changed = indexChanged;
      }

      if (changed) {
         this.target.refresh();
      }

   }
}
