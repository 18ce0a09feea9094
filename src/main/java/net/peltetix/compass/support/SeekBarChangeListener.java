package net.peltetix.compass.support;

import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import java.io.Serializable;

import net.peltetix.compass.CompassSettings;
import net.peltetix.compass.R;

public final class SeekBarChangeListener implements PreferenceChangeListener {
    public final byte kind;
    public final SeekBarPreference preference;
    public final CompassSettings.SettingsFragment settings;

    public SeekBarChangeListener(SeekBarPreference sb, CompassSettings.SettingsFragment context, byte b) {
        this.kind = b;
        this.preference = sb;
        this.settings = context;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Serializable serializable) {
        switch (this.kind) {
            case 0: {
                final Integer pending = (Integer)serializable;
                this.preference.w(this.settings.getString(R.string.settings_tracking_interval, pending.intValue()));
                return true;
            }
            case 1: {
                final Integer number = (Integer)serializable;
                int i = CompassSettings.SETTINGS_ID;
                final String c = DistanceFormats.forContext(this.settings.requireContext()).format(this.settings.requireContext(), number.intValue());
                this.preference.w(this.settings.getString(R.string.settings_tracking_range, c));
                return true;
            }
            default: {
                final Integer number2 = (Integer)serializable;
                int i = CompassSettings.SETTINGS_ID;
                final String a = DistanceFormats.forContext(this.settings.requireContext()).format(this.settings.requireContext(), number2.intValue());
                this.preference.w(this.settings.getString(R.string.settings_widget_auto_range, a));
                return true;
            }
        }
    }
}
