/*
 * Shows a consent settings screen whose preferences are inflated from XML into the
 * "fr.brirorio.consent" file, and keeps one rule on it: when the opt-out switch is turned off, the
 * stored "revoked" value is removed. The activity places OptOutFragment as its whole content and
 * closes on the up arrow. The fragment opens the same file in onAttach and listens for changes
 * only between onResume and onPause. Its adapter lets every summary wrap to any length.
 */
package fr.brirorio

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.RecyclerView
import common.BaseActivity
import common.DeviceIdClickListener
import common.OptOutClickListener
import net.peltetix.compass.R

/**
 * Hosts OptOutFragment, whose preferences live in the "fr.brirorio.consent" file.
 */
class ConsentOptOutSettings: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val actionBar = getSupportActionBar()
        // The up arrow enabled here is handled by onOptionsItemSelected, which finishes the
        // activity.
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true)
        val transaction = getSupportFragmentManager().beginTransaction()
        transaction.replace(android.R.id.content, OptOutFragment(), null)
        transaction.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    class OptOutFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

        private var prefs: SharedPreferences? = null

        override fun onResume() {
            super.onResume()
            // prefs is only set in onAttach, so this throws if it runs before attach. Every
            // registration here must be undone in onPause.
            prefs!!.registerOnSharedPreferenceChangeListener(this)
        }

        override fun onPause() {
            super.onPause()
            prefs!!.unregisterOnSharedPreferenceChangeListener(this)
        }

        override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
            return OptOutAdapter(preferenceScreen)
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Setting the file name before inflating makes the XML preferences read and write the
            // file that onAttach opens, so the change listener sees their edits.
            preferenceManager.sharedPreferencesName = "fr.brirorio.consent"
            addPreferencesFromResource(R.xml.consent_settings)
            // The ?. calls skip wiring a listener if the XML has no preference with that key.
            findPreference<androidx.preference.Preference>("pref_consent_optout")?.onPreferenceClickListener = OptOutClickListener(this)
            findPreference<androidx.preference.Preference>("pref_consent_device_id")?.onPreferenceClickListener = DeviceIdClickListener(this)
        }

        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
            when {
                // Passing null to putString removes the key. This write fires the listener again
                // with key "revoked", which matches no branch, so it does not recurse.
                key == "pref_consent_optout" && !sharedPreferences.getBoolean(key, false) -> // opt-out unchecked: clear the revocation
                    sharedPreferences.edit().putString("revoked", null).apply()
            }
        }

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // onAttach runs before onResume, so prefs is already set when the listener is
            // registered.
            prefs = context.getSharedPreferences("fr.brirorio.consent", Context.MODE_PRIVATE)
        }

        class OptOutAdapter(preferenceScreen: PreferenceScreen) : PreferenceGroupAdapter(preferenceScreen) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferenceViewHolder {
                // Cells are adjusted once when created, and recycled rows keep the unlimited lines
                // and no ellipsis, so nothing needs redoing on bind.
                val vh: PreferenceViewHolder = super.onCreateViewHolder(parent, viewType)
                // show the whole summary
                val summary: TextView? = vh.itemView.findViewById<View>(android.R.id.summary) as TextView?
                if (summary != null) {
                    summary.setMaxLines(Integer.MAX_VALUE)
                    summary.setEllipsize(null)
                }
                return vh
            }
        }
    }

}
