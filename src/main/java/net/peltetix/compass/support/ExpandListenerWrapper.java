/*
 * Adapts action-view expand and collapse events. Each menu item is passed through the converter's
 * wrap before the delegate sees it, and the delegate's boolean is returned unchanged, so the
 * delegate still decides whether the expand or collapse goes ahead.
 */
package net.peltetix.compass.support;

import android.view.MenuItem;

public final class ExpandListenerWrapper implements MenuItem.OnActionExpandListener {
    public final ItemConverter converter;
    public final MenuItem.OnActionExpandListener delegate;

    public ExpandListenerWrapper(ItemConverter itemConverter, MenuItem.OnActionExpandListener onActionExpandListener) {
        this.converter = itemConverter;
        this.delegate = onActionExpandListener;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        return this.delegate.onMenuItemActionCollapse(this.converter.wrap(menuItem));
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        return this.delegate.onMenuItemActionExpand(this.converter.wrap(menuItem));
    }
}
