/*
 * Preference change listener that retitles a seek bar preference with its new value, choosing the
 * title string by kind. It returns true on every path, so the change is always accepted. The new
 * value must be an Integer, or the cast fails.
 */
package net.peltetix.compass.support;

import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import net.peltetix.compass.CompassSettings;
import net.peltetix.compass.R;

public final class SeekBarChangeListener implements Preference.OnPreferenceChangeListener {
    public final byte kind;
    public final SeekBarPreference preference;
    public final CompassSettings.SettingsFragment settings;

    public SeekBarChangeListener(SeekBarPreference sb, CompassSettings.SettingsFragment context, byte b) {
        this.kind = b;
        this.preference = sb;
        this.settings = context;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object serializable) {
        switch (this.kind) {
            case 0: {
                // Kind 0 puts the raw integer into the tracking interval title.
                final Integer pending = (Integer)serializable;
                this.preference.setTitle(this.settings.getString(R.string.settings_tracking_interval, pending.intValue()));
                return true;
            }
            case 1: {
                final Integer number = (Integer)serializable;
                int i = CompassSettings.NO_FLAGS;
                // Kind 1 formats the value with the altitude unit for the fragment's context
                // before putting it into the tracking range title. requireContext throws when the
                // fragment is not attached.
                final String c = CompassLabels.getAltitudeUnit(this.settings.requireContext()).format(this.settings.requireContext(), number.intValue());
                this.preference.setTitle(this.settings.getString(R.string.settings_tracking_range, c));
                return true;
            }
            default: {
                final Integer number2 = (Integer)serializable;
                int i = CompassSettings.NO_FLAGS;
                // Any other kind, such as 2, formats the value the same way for the widget auto
                // range title.
                final String a = CompassLabels.getAltitudeUnit(this.settings.requireContext()).format(this.settings.requireContext(), number2.intValue());
                this.preference.setTitle(this.settings.getString(R.string.settings_widget_auto_range, a));
                return true;
            }
        }
    }
}
