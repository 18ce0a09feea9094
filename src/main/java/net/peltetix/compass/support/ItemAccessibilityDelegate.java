/*
 * Accessibility delegate for a RecyclerView that keeps the view and an item delegate, and returns
 * its own ItemAccessDelegate, built around this instance, from getItemDelegate.
 */
package net.peltetix.compass.support;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemAccessibilityDelegate extends RecyclerAccessibility {

    public ItemAccessibilityDelegate(final RecyclerView recyclerView) {
        super(recyclerView);
        itemDelegate = baseDelegate;
        accessDelegate = new ItemAccessDelegate(this, (byte) 2);
        this.recyclerView = recyclerView;
    }

    @Override
    public final AccessibilityDelegateBase getItemDelegate() {
        return this.accessDelegate;
    }

    public final ItemDelegate itemDelegate;

    public final ItemAccessDelegate accessDelegate;

    public final RecyclerView recyclerView;
}
