/*
 * Callback that receives a Preference and a Serializable value and answers with a boolean.
 */
package net.peltetix.compass.support;

import androidx.preference.Preference;

import java.io.Serializable;

public interface PreferenceChangeListener {
    boolean onPreferenceChange(Preference preference, Serializable serializable);
}
