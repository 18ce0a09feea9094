package fr.brirorio

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import androidx.recyclerview.widget.RecyclerView
import common.BaseActivity
import common.DeviceIdClickListener
import common.OptOutClickListener
import holder.PreferenceHolder
import net.peltetix.compass.R

/**
 * Hosts OptOutFragment, whose preferences live in the "fr.brirorio.consent" file.
 */
class ConsentOptOutSettings: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val actionBar = getSupportActionBar()
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true)
        val transaction = androidx.fragment.app.c_2(getSupportFragmentManager())
        transaction.d(android.R.id.content, OptOutFragment(), null)
        transaction.f()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    class OptOutFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

        private var prefs: SharedPreferences? = null

        override fun K() {
            super.K()
            // prefs is only set in onAttach, so this throws if it runs before attach. Every
            // registration here must be undone in L.
            prefs!!.registerOnSharedPreferenceChangeListener(this)
        }

        override fun L() {
            super.L()
            prefs!!.unregisterOnSharedPreferenceChangeListener(this)
        }

        override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
            return OptOutAdapter(preferenceScreen)
        }

        override fun d0() {
            // Same name as the file opened in onAttach. Keep the two in step, or the change
            // listener will not see these preferences.
            j0.f = "fr.brirorio.consent"
            j0.c = null
            b0(R.xml.consent_settings)
            // ?. skips the listener when the key is absent from the XML.
            b("pref_consent_optout")?.u = OptOutClickListener(this)
            b("pref_consent_device_id")?.u = DeviceIdClickListener(this)
        }

        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
            when {
                // Only unchecking acts: "revoked" is removed, since a null string removes the key.
                // Checking the opt-out leaves it as it is.
                key == "pref_consent_optout" && !sharedPreferences.getBoolean(key, false) -> // opt-out unchecked: clear the revocation
                    sharedPreferences.edit().putString("revoked", null).apply()
            }
        }

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // Opened here so the later callbacks that use prefs with !! find it set.
            prefs = context.getSharedPreferences("fr.brirorio.consent", Context.MODE_PRIVATE)
        }

        class OptOutAdapter(preferenceScreen: PreferenceScreen) : PreferenceGroupAdapter(preferenceScreen) {
            override fun e(parent: RecyclerView, viewType: Int): PreferenceHolder {
                val vh: PreferenceHolder = super.e(parent, viewType)
                // show the whole summary
                val summary: TextView? = vh.itemView.findViewById<View>(android.R.id.summary) as TextView?
                if (summary != null) {
                    // Summaries show in full over any number of lines instead of being cut off
                    // with an ellipsis.
                    summary.setMaxLines(Integer.MAX_VALUE)
                    summary.setEllipsize(null)
                }
                return vh
            }
        }
    }

}
