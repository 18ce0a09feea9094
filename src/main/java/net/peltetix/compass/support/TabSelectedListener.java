/*
 * One listener class dispatches on a kind byte, and every kind runs the skins branch. That branch
 * casts target to CompassSkins and turns its pager to the chosen tab. Unselect and reselect events
 * are ignored. equals and hashCode compare target by identity together with kind, so separate
 * instances built for the same screen and kind count as equal.
 */
package net.peltetix.compass.support;

import com.google.android.material.tabs.TabLayout;

import net.peltetix.compass.CompassSkins;

/**
 * Tab listeners. Kind 0: a tab picked on the skins screen turns its pager to that skin.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final Object target;
    public final byte kind;

    public TabSelectedListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (kind) {
            case 0:
            default: {
                CompassSkins skins = (CompassSkins) target;
                // The call is skipped when viewPager is null or already shows the tab's position,
                // so a smooth scroll starts only when the page actually changes.
                if (skins.viewPager != null && skins.viewPager.getCurrentItem() != tab.getPosition()) {
                    skins.viewPager.setCurrentItem(tab.getPosition(), true);
                }
                return;
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TabSelectedListener)) {
            return false;
        }
        TabSelectedListener that = (TabSelectedListener) other;
        return that.kind == kind && that.target == target;
    }

    @Override
    public int hashCode() {
        // identityHashCode matches the == test in equals. For example, an identity hash of 10 with
        // kind 0 gives 310.
        return System.identityHashCode(target) * 31 + kind;
    }
}
