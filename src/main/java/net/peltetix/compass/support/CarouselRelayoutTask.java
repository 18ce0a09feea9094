/*
 * Runs one deferred action on a target fixed at construction: it switches on kind and casts the
 * target to the type that kind expects. Each kind must be paired with the matching target, or run
 * throws ClassCastException. An unknown kind throws IllegalStateException when run, not when
 * built.
 */
package net.peltetix.compass.support;

import android.graphics.drawable.Animatable;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.recyclerview.widget.RecyclerView;

import net.peltetix.compass.CompassSkins;

/**
 * Deferred one-shot tasks, picked by kind: 12 lays a carousel out again after its size changed,
 * 14 starts an animated menu icon, 16 re-runs the skins pager's page transformer once the pager
 * is laid out, 29 completes a void future's completer.
 */
public final class CarouselRelayoutTask implements Runnable {
    public final Object target;
    public final byte kind;

    public CarouselRelayoutTask(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
                ((RecyclerView.LayoutManager) target).requestLayout();
                return;
            case 14:
                ((Animatable) target).start();
                return;
            case 16: {
                CompassSkins skins = (CompassSkins) target;
                // A null viewPager makes this task do nothing instead of failing.
                if (skins.viewPager != null) {
                    skins.viewPager.requestTransform();
                }
                return;
            }
            case 29:
                ((CallbackToFutureAdapter.Completer) target).set(null);
                return;
            default:
                throw new IllegalStateException("Unknown task kind " + kind);
        }
    }
}
