/*
 * Shrinks a view toward its bottom edge as a back gesture progresses, and animates it back to full
 * size when asked. The constructor reads two maximum shrink distances in pixels from dimension
 * resources. updateBackProgress turns gesture progress into scale factors through the base class
 * interpolator. createScaleAnimator undoes both the view's own scaling and the vertical scaling
 * that updateBackProgress gives each child.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import net.peltetix.compass.R;

public final class BackProgressBottomAnimator extends BackAnimationBase {
    public final float maxScaleXDistance;
    public final float maxScaleYDistance;

    public BackProgressBottomAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        this.maxScaleXDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        this.maxScaleYDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }

    public final AnimatorSet createScaleAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        View view = this.view;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f), ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f));
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                // Each child's SCALE_Y is restored as well, because updateBackProgress scales
                // children vertically on their own.
                animatorSet.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i), View.SCALE_Y, 1.0f));
            }
        }
        animatorSet.setInterpolator(new BackEaseInterpolator((byte) 1));
        return animatorSet;
    }

    public final void updateBackProgress(float progress) {
        float interpolation = this.interpolator.getInterpolation(progress);
        View view = this.view;
        float width = view.getWidth();
        float height = view.getHeight();
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        // Dividing the pixel distance by the view size makes the shrink a fixed pixel amount. For
        // example, a 40 px distance on a 400 px wide view at interpolation 1 gives a delta of 0.1,
        // so scaleX is 0.9.
        float scaleXDelta = MathUtils.lerp(0.0f, this.maxScaleXDistance / width, interpolation);
        float scaleYDelta = MathUtils.lerp(0.0f, this.maxScaleYDistance / height, interpolation);
        float scaleX = 1.0f - scaleXDelta;
        float scaleY = 1.0f - scaleYDelta;
        if (Float.isNaN(scaleX) || Float.isNaN(scaleY)) {
            return;
        }
        view.setScaleX(scaleX);
        // With the pivot on the bottom edge, that edge stays in place while the top moves down.
        view.setPivotY(height);
        view.setScaleY(scaleY);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                // Each child pivots at the parent's top and is scaled by scaleX/scaleY, so its net
                // vertical scale equals scaleX. For example, scaleX 0.9 and scaleY 0.95 give the
                // child about 0.947, and 0.95 × 0.947 ≈ 0.9.
                childAt.setPivotY(-childAt.getTop());
                childAt.setScaleY(scaleY != 0.0f ? scaleX / scaleY : 1.0f);
            }
        }
    }
}
