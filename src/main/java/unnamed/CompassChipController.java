/*
 * Routes ad-state callbacks to one of two targets chosen by the constructor. Kind 0 holds a
 * CompassActivity and reacts only to a successful load, by revealing the no-ads chip. Kind 1 holds
 * an AdLoadCallbackBridge and reacts only to failures, forwarding converted failure info.
 */
package unnamed;

import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;

import j$.util.Objects;

import net.peltetix.compass.CompassActivity;
import net.peltetix.compass.R;

public final class CompassChipController extends AdStateCallback {
    /**
     * 0 or 1, depending on which constructor ran; it decides how target is cast in the callbacks.
     */
    public final byte kind;
    public final Object target;

    public CompassChipController(CompassActivity activity) {
        kind = 0;
        target = activity;
    }

    public CompassChipController(AdLoadCallbackBridge resourceInfo) {
        kind = 1;
        target = resourceInfo;
        // Rejects a null bridge with NullPointerException.
        Objects.requireNonNull(resourceInfo);
    }

    @Override
    public final void onLoadFailed(LoadFailure network) {
        switch (kind) {
            case 0:
                break;
            default:
                ((AdLoadCallbackBridge) target).onFailure(AdLoadCallbackBridge.toFailureInfo(network));
                break;
        }
    }

    @Override
    public final void onLoaded() {
        switch (kind) {
            case 0:
                CompassActivity compassActivity = (CompassActivity) target;
                // The transition must begin before the visibility change, so that the layout
                // change on the content root is animated.
                TransitionManager.beginDelayedTransition((ViewGroup) compassActivity.findViewById(android.R.id.content));
                View chip = (Chip) compassActivity.findViewById(R.id.chip_no_ads);
                // A layout without chip_no_ads is left unchanged.
                if (chip != null) {
                    chip.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            default:

        }
    }
}
