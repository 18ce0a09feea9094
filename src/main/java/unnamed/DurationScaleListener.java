/*
 * Keeps the owner's handler in step with the system animator duration scale by copying every new
 * scale into its durationScale field.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {

    public final AnimatorSettings owner;

    public DurationScaleListener(AnimatorSettings ownerForLambdaAccess) {
        this.owner = ownerForLambdaAccess;
    }

    @Override
    public final void onChanged(float scale) {
        this.owner.handler.durationScale = scale;
    }
}
