/*
 * Holder for a custom color preference row that finds the color card and its check indicator in
 * the given view and keeps them as typed fields.
 */
package net.peltetix.compass.support;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;

import net.peltetix.compass.R;

public final class ColorViewHolder extends PreferenceHolderBase {
    public final MaterialCardView cardView;
    public final ImageView indicatorView;

    public ColorViewHolder(View view) {
        super(view);
        View card = view.findViewById(R.id.card_custom_color);
        // Calling getClass on the lookup result throws NullPointerException during construction if
        // the layout has no view with this id.
        card.getClass();
        // The cast throws ClassCastException if the view with this id is not a MaterialCardView.
        this.cardView = (MaterialCardView) card;
        View indicator = view.findViewById(R.id.custom_color_check);
        indicator.getClass();
        this.indicatorView = (ImageView) indicator;
    }
}
