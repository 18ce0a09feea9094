/*
 * Abstract base for RecyclerView row holders; it only passes the item view to
 * RecyclerView.ViewHolder and adds no state.
 */
package net.peltetix.compass.support;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base of the app's list row holders: a RecyclerView.ViewHolder over one item view.
 */
public abstract class PreferenceHolderBase extends RecyclerView.ViewHolder {

    public PreferenceHolderBase(@NonNull View itemView) {
        super(itemView);
    }
}
