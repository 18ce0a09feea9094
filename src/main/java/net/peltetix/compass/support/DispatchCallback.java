/*
 * Each override switches on the kind, casts the untyped target to the type that kind expects, and
 * ignores events its kind does not handle. Kind 0 reacts only to scroll-state changes, kind 1
 * reacts to scrolls and selections, and kind 2 passes all three events on. The no-argument
 * constructor builds a kind 2 dispatcher over a fresh list.
 */
package net.peltetix.compass.support;

import android.os.Handler;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import net.peltetix.compass.CompassSkins;

/**
 * Page callbacks of the pagers, picked by kind: 0 restarts the calibration pager's automatic page
 * turn, 1 keeps the skins screen's tabs, button and theme in step with its pager, 2 hands every
 * event on to a list of callbacks.
 */
public final class DispatchCallback extends ViewPager2.OnPageChangeCallback {
    public final byte kind;
    /**
     * The target's type depends on the kind: CalibrateDialogFragment for 0, CompassSkins for 1,
     * and an ArrayList of page callbacks for 2. A mismatch fails with a ClassCastException on the
     * first event that kind handles.
     */
    public final Object target;

    public DispatchCallback(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        // Kind 0 ignores scrolling. Kind 1 moves the tab indicator along with the drag offset.
        switch (this.kind) {
            case 1:
                TabLayout tabLayout = ((CompassSkins) this.target).tabLayout;
                // A null tabLayout means the lateinit property was read before the screen assigned
                // it. Kotlin's helper then throws, so the throw null line never runs.
                if (tabLayout != null) {
                    tabLayout.setScrollPosition(i, f, true, true);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                    throw null;
                }
            case 2:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    // The size is read once before the loop. Each callback receives the event in
                    // list order.
                    int size = arrayList.size();
                    for (int i3 = 0; i3 < size; i3++) {
                        ((ViewPager2.OnPageChangeCallback) arrayList.get(i3)).onPageScrolled(i, f, i2);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                CalibrateDialogFragment calibrateDialogFragment = (CalibrateDialogFragment) obj;
                DispatchRunnable3 dispatchRunnable3 = calibrateDialogFragment.rotateRunnable;
                Handler handler = calibrateDialogFragment.handler;
                // ViewPager2 state 1 is dragging and 2 is settling. Dragging drops the pending
                // automatic turn, and settling leaves it alone.
                if (i != 0) {
                    if (i == 1) {
                        handler.removeCallbacks(dispatchRunnable3);
                        return;
                    }
                    return;
                } else {
                    // On idle, any queued turn is removed before a new one is posted, so repeated
                    // idle events do not stack turns. With three calibration points, the next turn
                    // is queued 4500 ms later; with one point or none, nothing is queued.
                    handler.removeCallbacks(dispatchRunnable3);
                    if (calibrateDialogFragment.calibrationPoints.size() > 1) {
                        handler.postDelayed(dispatchRunnable3, 4500);
                    }
                    return;
                }
            case 2:
                try {
                    ArrayList arrayList = (ArrayList) obj;
                    int size = arrayList.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        ((ViewPager2.OnPageChangeCallback) arrayList.get(i2)).onPageScrollStateChanged(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 1:
                CompassSkins compassSkins = (CompassSkins) obj;
                TabLayout tabLayout = compassSkins.tabLayout;
                if (tabLayout != null) {
                    // Selects the tab matching page i, then updates the skin button for the same
                    // index.
                    tabLayout.selectTab(tabLayout.getTabAt(i), true);
                    compassSkins.updateSkinButton(i);
                    // Only rich skins change the theme. The skin is taken from the adapter's items
                    // at the same index i, so that list has to line up with pager positions.
                    if (ThemeUtils.isRichSkin(compassSkins)) {
                        SkinPagerAdapter adapter = compassSkins.adapter;
                        if (adapter == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        compassSkins.applySkinTheme((CompassSkin2) adapter.items.get(i), false);
                        return;
                    }
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                throw null;
            case 2:
                try {
                    ArrayList arrayList = (ArrayList) obj;
                    int size = arrayList.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        ((ViewPager2.OnPageChangeCallback) arrayList.get(i2)).onPageSelected(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    /**
     * Kind 2 over an empty list with initial capacity 3. Events do nothing until callbacks are
     * added to target.
     */
    public DispatchCallback() {
        this.kind = 2;
        this.target = new ArrayList(3);
    }
}
