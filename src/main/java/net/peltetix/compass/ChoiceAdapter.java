/*
 * Feeds the list of a choice dialog. The row count and titles come from the dialog fragment's
 * entries array, the summaries from its per-position lookup, and every row shows the same icon
 * taken from the dialog's preference. The row at the fragment's selected index is shown checked
 * with its marker visible, while every other row hides the marker. Holders are inflated from a
 * card layout and attach their own click handling.
 */
package net.peltetix.compass;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import net.peltetix.compass.support.PreferenceHolderBase;

/**
 * Adapter du dialogue de choix, affichant chaque option dans une carte.
 */
public final class ChoiceAdapter extends RecyclerView.Adapter<PreferenceHolderBase> {

    public final CompassSettings.TwoLinesPreferenceDialogFragment settings;

    public ChoiceAdapter(CompassSettings.TwoLinesPreferenceDialogFragment settings) {
        super();
        this.settings = settings;
    }

    @Override
    public int getItemCount() {
        // Entries must be set before the list is laid out; reading them unset throws the
        // uninitialized-property exception instead of reporting 0 rows.
        CharSequence[] entries = settings.entries;
        if (entries == null) {
            Intrinsics.throwUninitializedPropertyAccessException("entries");
            throw null;
        }
        return entries.length;
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceHolderBase preferenceHolder, int position) {
        final ChoiceViewHolder holder = (ChoiceViewHolder) preferenceHolder;
        Preference preference = settings.getPreference();
        Drawable icon = preference.getIcon();
        holder.icon.setImageDrawable(icon);
        CharSequence[] entries = settings.entries;
        if (entries == null) {
            Intrinsics.throwUninitializedPropertyAccessException("entries");
            throw null;
        }
        holder.title.setText(entries[position]);
        holder.summary.setText(settings.getEntrySummary(position));

        // INVISIBLE keeps the marker's space, so selected and unselected rows keep the same
        // layout.
        boolean selected = (settings.selectedIndex == position);
        holder.selectedIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.card.setChecked(selected);
    }

    @NonNull
    @Override
    public PreferenceHolderBase onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.adapter_two_lines_preference_card, viewGroup, false);
        Objects.requireNonNull(itemView);
        return new ChoiceViewHolder(this, itemView);
    }
}
