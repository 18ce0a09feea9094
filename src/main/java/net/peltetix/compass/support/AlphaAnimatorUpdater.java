/*
 * Applies each animation frame to one of three targets, chosen by a kind byte: it fades a
 * delegate's view, sets a drawable's alpha and stored fraction, or redraws a container's parent
 * view. The target's class must match kind, because each branch casts it.
 */
package net.peltetix.compass.support;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    /**
     * 0 and 1 select specific branches in onAnimationUpdate, and any other value falls to the
     * default branch.
     */
    public final byte kind;
    public final Object target;

    /**
     * Uses kind 2 so that updates take the invalidate branch; the view argument is not stored.
     */
    public AlphaAnimatorUpdater(MatcherHolder matcherHolder, View view) {
        this.kind = (byte) 2;
        this.target = matcherHolder;
    }

    public AlphaAnimatorUpdater(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0:
                EndIconDelegateBase endIconDelegateBase = (FadeEndIconDelegate) this.target;
                endIconDelegateBase.view.setAlpha(((Float) animation.getAnimatedValue()).floatValue());
                break;

            case 1:
                CardInsetHelper cardInsetHelper = (CardInsetHelper)this.target;
                float lastPercentAnimatedValue = ((Float) animation.getAnimatedValue()).floatValue();
                // Scales the 0 to 1 animated fraction to 0 to 255 and truncates it, so 0.5 gives
                // 127.
                cardInsetHelper.drawable.setAlpha((int) (255f * lastPercentAnimatedValue));
                cardInsetHelper.alpha = lastPercentAnimatedValue;
                break;

            default:
                // Redraws the parent of the holder's container on every frame, without reading the
                // animated value.
                MatcherHolder holder = (MatcherHolder)this.target;
                ((View) ((ContainerHolder) holder.holder).container.getParent()).invalidate();
        }
    }
}
