/*
 * Acts only when the preference is a TwoStatePreference that is checked after the click; otherwise
 * it returns false and the click goes unhandled. When checked, it fetches the id in the background
 * and, if one is found, stores it under "revoked" with apply().
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

/**
 * The opt-out switch: checking it records the current advertising id as "revoked", which the
 * consent helper matches to opt this device out. (Unchecking clears it in the fragment.)
 */
public final class OptOutClickListener implements Preference.OnPreferenceClickListener {
    private final PreferenceFragmentCompat fragment;

    public OptOutClickListener(PreferenceFragmentCompat fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (!(preference instanceof TwoStatePreference) || !((TwoStatePreference) preference).isChecked()) {
            return false;
        }
        // The preferences are taken before the fetch, so the callback needs no fragment and still
        // writes if the fragment detaches meanwhile. A null id writes nothing.
        final SharedPreferences prefs = fragment.requireContext().getSharedPreferences("fr.brirorio.consent", Context.MODE_PRIVATE);
        AdvertisingIdTask.fetch(fragment.requireContext(), id -> {
            if (id != null) {
                prefs.edit().putString("revoked", id).apply();
            }
        });
        return true;
    }
}
