/*
 * Builds two range summaries: each formats a stored number as a distance with the formatter for
 * the settings screen's context, puts it into a string resource, one for tracking range and one
 * for the widget's auto range, and passes the text to preference.w.
 */
package net.peltetix.compass.support;

/**
 * Library internals and inlined code that SeekBarChangeListener no longer runs: the blocks were
 * replaced by the public library calls that do the same. Kept verbatim, as plain source; this file
 * is left out of the build.
 */
public final class SeekBarChangeListenerLibrary {

    // SeekBarChangeListener.java, first commit, lines 32-34
    void moved1() {
                int i = CompassSettings.SETTINGS_ID;
                final String c = DistanceFormats.forContext(this.settings.requireContext()).format(this.settings.requireContext(), number.intValue());
                this.preference.w(this.settings.getString(R.string.settings_tracking_range, c));
    }

    // SeekBarChangeListener.java, first commit, lines 39-41
    void moved2() {
                int i = CompassSettings.SETTINGS_ID;
                // Same steps as moved1, differing only in the number read and the string resource
                // used.
                final String a = DistanceFormats.forContext(this.settings.requireContext()).format(this.settings.requireContext(), number2.intValue());
                this.preference.w(this.settings.getString(R.string.settings_widget_auto_range, a));
    }

}
