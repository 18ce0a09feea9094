/*
 * Holds the views of one entry-list row: the card root, the icon, title and summary, and the
 * selected marker. Each lookup is checked right away, so a layout without one of these ids fails
 * while the holder is being built and not later. Clicks on the card go to a ClickDispatcher built
 * from this holder, the adapter's dialog and the value 3.
 */
package net.peltetix.compass;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import unnamed.ClickDispatcher;
import unnamed.ViewHolder;

public final class OptionViewHolder extends ViewHolder {
    public final MaterialCardView card;
    public final ImageView icon;
    public final TextView title;
    public final TextView summary;
    public final View selectedIcon;

    public OptionViewHolder(EntryListAdapter entryListAdapter, View view) {
        super(view);
        // The row's root view must itself be a MaterialCardView, or this cast throws.
        this.card = (MaterialCardView) view;
        View findViewById = view.findViewById(android.R.id.icon);
        // getClass on a null lookup throws NullPointerException, so a missing id fails here.
        findViewById.getClass();
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(android.R.id.title);
        findViewById2.getClass();
        this.title = (TextView) findViewById2;
        View findViewById3 = view.findViewById(android.R.id.summary);
        findViewById3.getClass();
        this.summary = (TextView) findViewById3;
        View findViewById4 = view.findViewById(android.R.id.selectedIcon);
        findViewById4.getClass();
        this.selectedIcon = findViewById4;
        final CompassSettings.EntryListDialog settings = entryListAdapter.settings;

        // The whole card is the click target, and the dispatcher gets this holder together with
        // the dialog taken from the adapter.
        this.card.setOnClickListener(new ClickDispatcher(this, settings, (byte) 3));
    }
}
