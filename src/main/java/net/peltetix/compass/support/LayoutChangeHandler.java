/*
 * Forwards a view's layout changes to whatever target holds. Kind 0 passes the view's visible
 * width to an AR HUD. Kind 1 queues a carousel relayout when the size changed. Kind 2 updates and
 * refreshes a compass fragment's skin after a change to a positive size. Other kinds do nothing.
 */
package net.peltetix.compass.support;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;

import net.peltetix.compass.ar.ArCompassActivity;
import net.peltetix.compass.ar.ArHudView;
import net.peltetix.compass.fragment.CompassFragment;

/**
 * One listener serving three callers; kind picks the branch, and target's type must match it or the
 * cast throws.
 */
public final class LayoutChangeHandler implements View.OnLayoutChangeListener {

    public final byte kind;

    public final Object target;

    public LayoutChangeHandler(final Object target, final byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        switch (kind) {
            case 0:
                final int hudViewTopEndControlWidth;
                final ArHudView hudView = ((ArCompassActivity) target).hudView;
                // hudView is late-initialised; reading it before it is set throws rather than
                // skipping the update.
                if (hudView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hudView");
                    throw null;
                } else {
                    // A view that is INVISIBLE or GONE reports 0 instead of its width.
                    hudViewTopEndControlWidth = v.getVisibility() == View.VISIBLE
                            ? v.getWidth()
                            : 0;
                    hudView.setTopEndControlWidth(hudViewTopEndControlWidth);
                }
                return;

            case 1:{
                final CarouselLayoutManager m = (CarouselLayoutManager) target;
                // Only a width or height change triggers work; a pure move such as left 0→10 with
                // right 100→110 keeps width 100 and is ignored.
                if ((right - left != oldRight - oldLeft) || (bottom - top != oldBottom - oldTop)) {
                    // Posting runs the relayout later from the view's message queue, not inside
                    // this layout callback.
                    v.post(new CarouselRelayoutTask(m, (byte)12));
                }
                return;
            }
            case 2:{
                // Refresh the skin when the view size changes
                CompassFragment f = (CompassFragment) target;
                final int width = right - left;
                final int height = bottom - top;

                // Unlike kind 1, a zero or negative size is skipped, so a collapsed view never
                // triggers a skin update.
                if (width > 0 && height > 0 && ((width != oldRight - oldLeft) || (height != oldBottom - oldTop))) {
                    if (f.skin != null) {
                        DecimalFormat format = Formats.DECIMAL_FORMAT;
                        f.skin.updateLayout();
                    }
                    // skin is checked again before refresh; each call runs only if skin is
                    // non-null at that moment.
                    if (f.skin != null) {
                        f.skin.refresh();
                    }
                }
                return;

            }
            default:
                return;
        }
    }
}
