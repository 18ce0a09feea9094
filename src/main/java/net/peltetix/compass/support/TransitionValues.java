/*
 * Pairs one view with a mutable map of named values and a list of targeted transitions. equals
 * requires the same view instance and equal maps, and hashCode combines the same two parts, so the
 * two stay consistent. targetedTransitions takes part in neither, and changing the map after the
 * object is placed in a hash collection changes its hash.
 */
package net.peltetix.compass.support;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Holds a view together with the property values captured for it.
 */
public final class TransitionValues {

    public final View view;

    public final HashMap<String, Object> values = new HashMap<>();

    public final ArrayList targetedTransitions = new ArrayList<>();

    @Override
    public boolean equals(final Object o) {
        boolean result;
        if (o instanceof TransitionValues) {
            TransitionValues other = (TransitionValues) o;
            // Views are compared by reference, so two equal-looking views still count as
            // different.
            if (this.view == other.view) {
                return this.values.equals(other.values);
            }
        }

        result = false;
        return result;
    }

    @Override
    public int hashCode() {
        // Same two parts as equals, combined with the usual factor of 31.
        return this.view.hashCode() * 31 + this.values.hashCode();
    }

    @Override
    public String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(this.hashCode()) + ":\n";
        returnValue += "    view = " + this.view + "\n";
        returnValue += "    values:";

        final Set<String> keys = this.values.keySet();

        // Prints every captured key with its value, one entry per line.
        for (final String key : keys) {
            returnValue += "    " + key + ": " + this.values.get(key) + "\n";
        }

        return returnValue;
    }

    public TransitionValues(final View view) {
        this.view = view;
    }
}
