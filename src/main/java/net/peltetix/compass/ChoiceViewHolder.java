/*
 * Caches the card, icon, title, summary and selection marker of one choice row, and gives the card
 * a click listener built from this holder and the dialog fragment.
 */
package net.peltetix.compass;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import net.peltetix.compass.support.ActionClickListener2;
import net.peltetix.compass.support.PreferenceHolderBase;

public final class ChoiceViewHolder extends PreferenceHolderBase {
    public final MaterialCardView card;
    public final ImageView icon;
    public final TextView title;
    public final TextView summary;
    public final View selectedIcon;

    public ChoiceViewHolder(ChoiceAdapter adapter, View itemView) {
        super(itemView);
        // The inflated root must be the card itself, since it is cast directly.
        this.card = (MaterialCardView) itemView;
        View view = itemView.findViewById(android.R.id.icon);
        // Calling getClass on a missing view throws NullPointerException, so a layout without one
        // of these ids fails when the holder is created rather than on bind.
        view.getClass();
        this.icon = (ImageView) view;
        View view2 = itemView.findViewById(android.R.id.title);
        view2.getClass();
        this.title = (TextView) view2;
        View view3 = itemView.findViewById(android.R.id.summary);
        view3.getClass();
        this.summary = (TextView) view3;
        View view4 = itemView.findViewById(R.id.selectedIcon);
        view4.getClass();
        this.selectedIcon = view4;
        final CompassSettings.TwoLinesPreferenceDialogFragment compassSettings = adapter.settings;
        this.card.setOnClickListener(new ActionClickListener2(this, compassSettings, (byte) 4));
    }
}
