/*
 * TabLayoutMediator calls onConfigureTab once per pager page. The call sets that tab's icon from
 * the fragment's calibration point at the same position, then applies a two-state icon tint to the
 * parent TabLayout. The selected colour is resolved from the fragment's theme on each call, so the
 * fragment must be attached. The unselected colour is fixed at construction.
 */
package net.peltetix.compass.support;

import android.content.res.ColorStateList;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Tabs of the calibration pager: each tab shows its tip's icon, tinted with the accent when
 * selected and with the faded colour otherwise.
 */
public final class TabConfigurer implements TabLayoutMediator.TabConfigurationStrategy {

    public final CalibrateDialogFragment fragment;
    public final int unselectedColor;

    public TabConfigurer(CalibrateDialogFragment fragment, int unselectedColor) {
        this.fragment = fragment;
        this.unselectedColor = unselectedColor;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // The position indexes calibrationPoints directly, so the list needs at least as many
        // entries as the pager has pages.
        tab.setIcon(fragment.calibrationPoints.get(position).iconRes);
        final int selectedColor = AppUtils.resolveColor(fragment.requireContext(), net.peltetix.compass.R.attr.skinAccentOnBackground);
        final TabLayout tabLayout = tab.parent;
        if (tabLayout != null) {
            // State lists use the first spec that matches, so selected tabs take the accent and
            // the empty spec catches every other state. The tint is set on the whole layout, so
            // each configured tab reapplies the same list.
            tabLayout.setTabIconTint(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                    new int[]{selectedColor, unselectedColor}));
        }
    }
}
