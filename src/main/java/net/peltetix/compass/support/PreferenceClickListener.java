package net.peltetix.compass.support;

import androidx.preference.Preference;

public interface PreferenceClickListener {
    void onPreferenceClick(Preference preference);
}
