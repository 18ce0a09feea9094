/*
 * Resolves its constructor arguments into the two cards, their checks and the plan once, then on
 * every click passes them all to PaywallBottomSheet.updateSelection, which gets both cards
 * whichever one was clicked.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;

import net.peltetix.compass.support.AnchorMode;

/**
 * Click on one of the paywall's two plan cards: selects that card's plan. The anchor card passes
 * (anchor card, sheet, anchor check, subscription card, subscription check); the subscription card
 * passes (subscription card, sheet, anchor card, anchor check, subscription check).
 */
public final class PlanCardClickListener implements View.OnClickListener {
    public final MaterialCardView cardAnchor;
    public final ImageView checkAnchor;
    public final MaterialCardView cardSub;
    public final ImageView checkSub;
    public final PaywallBottomSheet sheet;
    public final AnchorMode plan;

    /**
     * clicked is always the card the listener is set on; checkSub keeps the same position in both
     * call forms.
     */
    public PlanCardClickListener(MaterialCardView clicked, PaywallBottomSheet sheet, View second, View third, ImageView checkSub) {
        this.sheet = sheet;
        this.checkSub = checkSub;
        // The type of the second argument alone tells the two call forms apart: a card there means
        // the subscription card was clicked, an ImageView the anchor card.
        if (second instanceof MaterialCardView) {
            // Subscription card: second is the anchor card and third its check.
            this.cardSub = clicked;
            this.cardAnchor = (MaterialCardView) second;
            this.checkAnchor = (ImageView) third;
            this.plan = AnchorMode.ALL;
        } else {
            this.cardAnchor = clicked;
            this.checkAnchor = (ImageView) second;
            this.cardSub = (MaterialCardView) third;
            this.plan = AnchorMode.ANCHOR;
        }
    }

    @Override
    public final void onClick(View view) {
        PaywallBottomSheet.updateSelection(sheet, cardAnchor, checkAnchor, cardSub, checkSub, plan);
    }
}
