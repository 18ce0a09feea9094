package net.peltetix.compass.support;

import android.os.Handler;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import net.peltetix.compass.CompassSkins;

public final class DispatchCallback extends PageChangeCallback {
    public final byte kind;
    public final Object target;

    public DispatchCallback(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void onScrolled(int i, float f, int i2) {
        switch (this.kind) {
            case 1:
                TabLayout tabLayout = ((CompassSkins) this.target).tabLayout;
                if (tabLayout != null) {
                    tabLayout.j(i, f, true, true, true);
                    return;
                } else {
                    LateinitChecks.throwUninitialized("tabLayout");
                    throw null;
                }
            case 2:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    int size = arrayList.size();
                    for (int i3 = 0; i3 < size; i3++) {
                        ((PageChangeCallback) arrayList.get(i3)).onScrolled(i, f, i2);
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
    public final void onScrollStateChanged(int i) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                CalibrateDialogFragment calibrateDialogFragment = (CalibrateDialogFragment) obj;
                DispatchRunnable3 dispatchRunnable3 = calibrateDialogFragment.rotateRunnable;
                Handler handler = calibrateDialogFragment.handler;
                if (i != 0) {
                    if (i == 1) {
                        handler.removeCallbacks(dispatchRunnable3);
                        return;
                    }
                    return;
                } else {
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
                        ((PageChangeCallback) arrayList.get(i2)).onScrollStateChanged(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            case 3:
                ((ScrollSyncTarget) obj).refresh(false);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSelected(int i) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 1:
                CompassSkins compassSkins = (CompassSkins) obj;
                TabLayout tabLayout = compassSkins.tabLayout;
                if (tabLayout != null) {
                    tabLayout.i(tabLayout.f(i), true);
                    compassSkins.updateSkinButton(i);
                    if (ThemeUtils.isRichSkin(compassSkins)) {
                        SkinPagerAdapter adapter = compassSkins.adapter;
                        if (adapter == null) {
                            LateinitChecks.throwUninitialized("adapter");
                            throw null;
                        }
                        compassSkins.applySkinTheme((CompassSkin2) adapter.items.get(i), false);
                        return;
                    }
                    return;
                }
                LateinitChecks.throwUninitialized("tabLayout");
                throw null;
            case 2:
                try {
                    ArrayList arrayList = (ArrayList) obj;
                    int size = arrayList.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        ((PageChangeCallback) arrayList.get(i2)).onSelected(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            case 3:
                ((ScrollSyncTarget) obj).refresh(false);
                return;
            default:
                return;
        }
    }

    public DispatchCallback() {
        this.kind = 2;
        this.target = new ArrayList(3);
    }
}
