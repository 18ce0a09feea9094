/*
 * Callback that receives an androidx Preference with a Serializable and returns a boolean.
 */
package unnamed;

import androidx.preference.Preference;

import java.io.Serializable;

public interface PreferenceChangeListener {
    boolean onPreferenceChange(Preference preference, Serializable serializable);
}
