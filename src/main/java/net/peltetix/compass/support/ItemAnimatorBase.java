/*
 * Base for RecyclerView item animators. When an animation finishes, clearAnimatedView hands the
 * view back: it unlinks the holder from its pair, takes the view out of the child tracker if the
 * view is absent or marked hidden, and recycles it. Subclasses supply the removal, change, end and
 * running-state logic.
 */
package net.peltetix.compass.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Abstract base class for RecyclerView item animations.
 */
public abstract class ItemAnimatorBase {
   public byte changeFlags;
   public byte animatorState;
   public short isRunning;
   public short listenerMask;
   public ArrayList pendingItems;
   /**
    * Link back to the RecyclerView; clearAnimatedView does nothing while this is null.
    */
   public AnimatorCallback animateChange;

	/**
	 * Acts only on a holder that is not stale and has flag bit 4 clear, and only when the holder
	 * has an owner.
	 */
	public static void recycleIfDetached(ItemHolder viewHolder) {
		int persistenceFlags = viewHolder.flags;
		if (!viewHolder.isStale() && (persistenceFlags & 4) == 0) {
	        final RecyclerView parentRV = viewHolder.ownerRecyclerView;
			if (parentRV != null) {
		        parentRV.F(viewHolder);
			}
		}
	}
	
	public final void clearAnimatedView(ItemHolder holder) {
		AnimatorCallback animator = this.animateChange;
		if (animator != null) {
			RecyclerView recyclerView = animator.recyclerView;
			View view = holder.itemView;
			holder.setRecyclable(true);
			// The previous holder is kept only if a next holder was linked on entry; both links
			// end up cleared otherwise.
			if (holder.previousHolder != null && holder.nextHolder == null) {
				holder.previousHolder = null;
			}
			holder.nextHolder = null;
			// Holders with flag bit 16 set skip detaching and recycling entirely.
			if ((holder.flags & 16) == 0) {
				boolean removed;
				ViewRecycler recycler = recyclerView.b;
				recyclerView.c0();
				ChildTracker store = recyclerView.e;
				ChildBits bits = (ChildBits) store.bits;
				ResultCallback3 resultCallback3 = (ResultCallback3) store.callback;
				int indexOfChild = ((RecyclerView) resultCallback3.target).indexOfChild(view);
				// The view is removed only if it is not a child or is a hidden one
				if (indexOfChild == -1) {
					store.unhide(view);
					removed = true;
				} else {
					removed = false;
					// A child is hidden when its bit is set; then the bit, the hidden mark and the
					// view are all dropped.
					if (bits.isSet(indexOfChild)) {
						bits.removeAt(indexOfChild);
						store.unhide(view);
						resultCallback3.removeViewAt(indexOfChild);
						removed = true;
					}
				}
				if (removed) {
					ItemHolder child = RecyclerView.I(view);
					recycler.releaseScrap(child);
					recycler.recycle(child);
				}
				recyclerView.d0(!removed);
				// A view that was not removed but whose holder is detached is dropped from the
				// detached set without animating.
				if (!removed && holder.isDetached()) {
					recyclerView.removeDetachedView(view, false);
				}
			}
		}
	}

   public abstract void animateRemoval(ItemHolder holder);

   public abstract boolean animateChangeBetween(ItemHolder oldHolder, ItemHolder newHolder, GraduatedPalette preInfo, GraduatedPalette postInfo);

   public abstract void endAnimations();

   public abstract boolean hasRunningAnimations();
}
