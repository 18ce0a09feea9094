/*
 * Base scroll listener: subclasses must handle scroll deltas, while scroll-state changes default
 * to doing nothing.
 */
package net.peltetix.compass.support;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerScrollListener {
    public abstract void onScrolled(RecyclerView recyclerView, int dx, int dy);

    public void onScrollStateChanged(int newState) {
    }
}
