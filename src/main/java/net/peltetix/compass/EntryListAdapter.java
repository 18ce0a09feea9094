/*
 * Feeds a list from a settings list dialog fragment. The item count is the length of the
 * fragment's entries array, and each row is filled from the entry at its position.
 * onCreateViewHolder inflates a two-line card layout and wraps it in an OptionViewHolder, which
 * onBindViewHolder then fills with icon, title, summary and selection state. The adapter keeps no
 * copy of the data: every value is read from the fragment at bind time, so changes there show on
 * the next bind.
 */
package net.peltetix.compass;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import unnamed.RecyclerAdapter;
import unnamed.ViewHolder;

/**
 * Adapter to display a list of two-lines entries.
 */
public final class EntryListAdapter extends RecyclerAdapter {
    public final CompassSettings.ListPreferenceDialogFragment settings;

    public EntryListAdapter(CompassSettings.ListPreferenceDialogFragment settings) {
        this.settings = settings;
    }

    @Override
    public final int getItemCount() {
        return settings.getEntries()
                .length;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder, which only ever creates OptionViewHolder
        // instances; a holder of any other type would throw ClassCastException here.
        OptionViewHolder optionHolder = (OptionViewHolder) holder;

        ImageView icon = optionHolder.getIcon();
        CompassSettings.ListPreferenceDialogFragment settingsFragment = settings;

        // Every row shows the same icon, the one set on the preference itself, not a per-entry
        // icon.
        Drawable drawable = settingsFragment.getPreference()
                .getIcon();
        icon.setImageDrawable(drawable);

        TextView title = optionHolder.getTitle();
        title.setText(settingsFragment.getEntries()[position]);

        TextView summary = optionHolder.getSummary();
        summary.setText(settingsFragment.formatEntry(position));

        // With a selected index of 2, only row 2 gets the visible check icon and a checked card,
        // and every other row gets neither.
        boolean selected = (settingsFragment.getSelectedIndex() == position);

        ImageView selectedIcon = optionHolder.getSelectedIcon();
        // Both states are set on every bind because recycled views keep the last row's state;
        // INVISIBLE keeps the icon's space, so row text does not shift.
        selectedIcon.setVisibility((selected ? View.VISIBLE : View.INVISIBLE));

        OptionCardView card = optionHolder.getCard();
        card.setChecked(selected);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false because the list attaches the returned view itself; parent is
        // passed only to resolve layout params.
        View view = Objects.requireNonNull(inflater.inflate(R.layout.adapter_two_lines_preference_card, parent, false));

        return new OptionViewHolder(this, view);
    }
}
