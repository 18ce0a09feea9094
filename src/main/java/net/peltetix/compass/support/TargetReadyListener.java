/*
 * A fragment lifecycle callback that waits for one target fragment's view and places it in a
 * FrameLayout. Fragments other than the target are ignored; the check is by identity.
 */
package net.peltetix.compass.support;

import android.view.View;
import android.widget.FrameLayout;

public final class TargetReadyListener extends ResourceUtils {

    public final Fragment target;
    public final FrameLayout container;

    public TargetReadyListener(SkinPagerAdapter adapter, Fragment fragment, FrameLayout frameLayout) {
        this.target = fragment;
        this.container = frameLayout;
    }

    @Override
    public void onViewAttached(FragmentManager fragmentManager, Fragment fragment, View view) {
        if (fragment == target) {
            // The callback unregisters itself before attaching, so the attach runs once even if
            // the view is attached again.
            fragmentManager.unregisterCallback(this);
            SkinPagerAdapter.attachTo(view, container);
        }
    }
}
