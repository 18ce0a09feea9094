/*
 * refresh forwards to tabInfo.update() when a TabInfo is set and does nothing while the field is
 * null.
 */
package net.peltetix.compass.support;

/**
 * Library internals of Tab (TabLayout.Tab's view refresh) that no app path reaches. Kept out of the build.
 */
final class TabLibrary {

    public TabInfo tabInfo;

    public final void refresh()
    {
        TabInfo obj = this.tabInfo;
        if (obj != null)
        {
            obj.update();
        }
    }

}
