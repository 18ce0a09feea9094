/*
 * Recomputes scrollbar need, thumb positions and thumb sizes on a ScrollbarController each time
 * its RecyclerView scrolls. If either bar is needed, the controller moves to state 1 from state 0
 * or 1. If neither is needed, it is set to state 0.
 */
package net.peltetix.compass.support;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll state listener responsible for tracking recycler view scrolling
 * state.
 */
public final class ScrollStateListener extends RecyclerScrollListener {
	public final ScrollbarController owner;
	
	public ScrollStateListener(final ScrollbarController owner) {
		this.owner = owner;
	}

	/**
	 * Reacts to recycler view scroll changes.
	 */
	@Override
	public final void onScrolled(final RecyclerView view, final int dR, final int dC) {
		final int scrollOffsetX = view.computeHorizontalScrollOffset();
		final int range = view.computeVerticalScrollOffset();
		// Determines if Scrollbars should be displayed and measures them as needed
		final ScrollbarController owner = this.owner;
		final int roundedDIPScreenWidth = owner.scrollbarMinimumRange;
		final RecyclerView recyclerView = owner.recyclerView;
		final int scrollOffsetY = recyclerView.computeVerticalScrollRange();
		final int height = owner.recyclerViewHeight;
		// A bar is needed only when the content is longer than the view and the view is at least
		// scrollbarMinimumRange. For example, range 3000, height 1000 and minimum 48 give true.
		final boolean scrollbarYNeeded = ((scrollOffsetY - height) > 0) && (height >= roundedDIPScreenWidth);
		owner.needVerticalScrollbar = scrollbarYNeeded;
		final RecyclerView recyclerView1 = owner.recyclerView;
		final int scrollOffsetX1 = recyclerView1.computeHorizontalScrollRange();
		final int width = owner.recyclerViewWidth;
		final boolean scrollbarXNeeded = ((scrollOffsetX1 - width) > 0) && (width >= roundedDIPScreenWidth);
		owner.needHorizontalScrollbar = scrollbarXNeeded;
		final boolean verticalNeeded = owner.needVerticalScrollbar;
		if (verticalNeeded) {
			final float viewHeight = height;
			final float halfViewHeight = viewHeight / 2.0f;
			final float offsetWithHalfView = range + halfViewHeight;
			// The thumb centre is the viewport centre scaled into the view: height 1000, offset
			// 1000 and range 3000 give 1000*1500/3000 = 500.
			final int scrollBarTop = (int) (viewHeight * offsetWithHalfView / scrollOffsetY);
			owner.verticalThumbCenterY = scrollBarTop;
			final int squared = height * height;
			// Thumb length is height squared over range, capped at height: 1000*1000/3000 = 333,
			// while range 800 would give 1250 and be capped to 1000.
			final int proportion = squared / scrollOffsetY;
			final int length = Math.min(height, proportion);
			owner.verticalThumbHeight = length;
		} else if (!scrollbarXNeeded) {
			final int scrollState = owner.state;
			if (scrollState != 0) {
				owner.setState(0);
			}
			return;
		}
		// Uses the same formulas as the vertical bar, with width, horizontal offset and horizontal
		// range.
		if (scrollbarXNeeded) {
			final float viewWidth = width;
			final float halfViewWidth = viewWidth / 2.0f;
			final float offsetWithHalfView = scrollOffsetX + halfViewWidth;
			final int horizontalBar = (int) (viewWidth * offsetWithHalfView / scrollOffsetX1);
			owner.horizontalThumbCenterX = horizontalBar;
			final int squared = width * width;
			final int proportion = squared / scrollOffsetX1;
			final int length = Math.min(width, proportion);
			owner.horizontalThumbWidth = length;
		}
		// From states 0 and 1 the scrollbars switch to state 1
		final int scrollState = owner.state;
		// Any state other than 0 or 1 is left unchanged.
		if ((scrollState == 0) || (scrollState == 1)) {
			owner.setState(1);
		}
	}
}
