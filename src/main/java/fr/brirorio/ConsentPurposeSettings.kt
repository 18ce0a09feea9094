/*
 * Builds a screen of consent purpose switches in code and stores the choice as a bitmask in the
 * "fr.brirorio.consent" preferences file. The activity shows PurposeFragment as its content. The
 * fragment reads the stored mask in onCreatePreferences to set each switch. savePurposes writes
 * the mask back from the switches, sets RESULT_OK and closes the activity. Saving is reached
 * through the menu's save button or the select-all button, while the deselect-all button only
 * clears switches. purposeCount, set while building, bounds every loop over the "pref_purpose_"
 * keys.
 */
package fr.brirorio

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import androidx.preference.PreferenceViewHolder
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.TwoStatePreference
import androidx.recyclerview.widget.RecyclerView
import common.BaseActivity
import net.peltetix.compass.R
import androidx.appcompat.view.ContextThemeWrapper

class ConsentPurposeSettings : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val actionBar = getSupportActionBar()
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true)
        // Display the fragment as the main content.
        val transaction = getSupportFragmentManager().beginTransaction()
        transaction.replace(android.R.id.content, PurposeFragment(), null)
        transaction.commit()
    }

    /**
     * Purpose selection fragment
     */
    class PurposeFragment: PreferenceFragmentCompat() {

        private var prefs: SharedPreferences? = null
        /**
         * Stays 0 until onCreatePreferences runs, so earlier calls to setAllPurposes or
         * savePurposes see no switches.
         */
        private var purposeCount: Int = 0

        override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
            return PurposeAdapter(preferenceScreen, this)
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            preferenceManager.sharedPreferencesName = "fr.brirorio.consent"
            val screen = preferenceManager.createPreferenceScreen(requireContext())
            preferenceScreen = screen

            val typedValue = TypedValue()
            requireContext().getTheme()
                .resolveAttribute(R.attr.preferenceTheme, typedValue, true)
            // Preferences built in code need a context carrying the preference theme to be styled
            // like ones inflated from XML. resolveAttribute fills typedValue.resourceId with that
            // theme.
            val themedContext = ContextThemeWrapper(requireContext(), typedValue.resourceId)

            val noticePreference = Preference(themedContext, null)
            noticePreference.setTitle(getResources().getText(R.string.consent_setting_notice_title))
            noticePreference.setSummary(getResources().getText(R.string.consent_setting_notice_summary))
            noticePreference.setKey("pref_consent_notice")
            screen.addPreference(noticePreference)

            val selectAllPreference = Preference(themedContext, null)
            // This custom layout gives the row its own view type. PurposeAdapter relies on it
            // being the second layout on the screen, after the notice's, which makes it view type
            // 1.
            selectAllPreference.layoutResource = R.layout.consent_preference_purpose_all
            selectAllPreference.setKey("pref_consent_all")
            screen.addPreference(selectAllPreference)

            val consentTitles: Array<out String> = requireContext().getResources()
                .getStringArray(R.array.consent_setting_purpose_titles)
            val consentSummaries: Array<out String> = requireContext().getResources()
                .getStringArray(R.array.consent_setting_purpose_summary)

            // only show purposes having both a title and a summary
            purposeCount = Math.min(consentTitles.size, consentSummaries.size)
            // prefs was set in onAttach, which runs first. With no stored mask every bit is set,
            // so every switch starts off. Each index uses one bit of a 32-bit Int, so only indices
            // 0 to 31 get distinct bits.
            val purposeMask = prefs!!.getInt("pref_purpose_MASK", 0b11111111111111111111111111111111.toInt())

            for (i in 0 until purposeCount) {
                val purpose = SwitchPreferenceCompat(themedContext, null)
                purpose.setTitle(consentTitles[i])
                purpose.setSummary(consentSummaries[i])
                purpose.setKey("pref_purpose_" + i)
                screen.addPreference(purpose)
                // A clear bit means consent is given. With mask 5 (bits 0 and 2), purposes 0 and 2
                // start off and purpose 1 starts on. The value is set after addPreference, so it
                // replaces whatever the switch loaded when it was attached.
                purpose.setChecked((1 shl i) and purposeMask == 0)
            }
        }

        internal fun savePurposes() {
            val edit: SharedPreferences.Editor = prefs!!.edit()
            // Rebuilt from the switches: bit i is set exactly when a switch is off, the reverse of how
            // onCreatePreferences built them. Each bit is distinct, so += acts as OR. For example, purposes 0 and 2
            // off give 1 + 4 = 5.
            var purposeMask = 0b00000000000000000000000000000000;
            for (i in 0 until purposeCount) {
                // The non-null cast throws if a switch with this key is missing, so purposeCount
                // must match what onCreatePreferences added.
                val purpose: TwoStatePreference = findPreference<TwoStatePreference>("pref_purpose_" + i) as TwoStatePreference
                if (!purpose.isChecked) {
                    purposeMask += 1 shl i
                }
            }
            edit.putInt("pref_purpose_MASK", purposeMask)
            // pref_purpose is true when at least one purpose is switched off.
            edit.putBoolean("pref_purpose", purposeMask != 0b00000000000000000000000000000000);
            edit.apply()
            // RESULT_OK is set only here. Leaving by the up arrow finishes without it.
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }

        override fun onAttach(context: Context) {
            super.onAttach(context)
            prefs = context.getSharedPreferences("fr.brirorio.consent", Context.MODE_PRIVATE)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Without this the fragment's onCreateOptionsMenu is not called and the save button is
            // never wired.
            setHasOptionsMenu(true)
        }

        override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
            inflater.inflate(R.menu.consent_menu_purpose, menu)
            // The save item uses an action view, so the click comes from its button1 rather than
            // from onOptionsItemSelected. The ?. chain leaves it unwired if the view or the button
            // is absent.
            menu.findItem(R.id.consent_menu_save).actionView
                ?.findViewById<Button>(android.R.id.button1)
                ?.setOnClickListener { savePurposes() }
        }

        companion object {
            internal fun setAllPurposes(fragment: PurposeFragment, isChecked: Boolean) {
                for (i in 0 until fragment.purposeCount) {
                    (fragment.findPreference<TwoStatePreference>("pref_purpose_" + i) as TwoStatePreference?)?.setChecked(isChecked)
                }
                // Selecting all saves and closes at once. Deselecting only clears the switches,
                // leaving the user to save from the menu.
                if (isChecked) {
                    fragment.savePurposes()
                }
            }
        }

        internal class PurposeAdapter(preferenceScreen: PreferenceScreen, private val fragment: PurposeFragment) : PreferenceGroupAdapter(preferenceScreen) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferenceViewHolder {
                val vh: PreferenceViewHolder = super.onCreateViewHolder(parent, viewType)
                // Both ?. calls skip wiring if that row's layout lacks the button.
                if (viewType == 1) { // select or unselect all
                    vh.itemView.findViewById<Button>(android.R.id.button1)
                        ?.setOnClickListener({ v: View? -> setAllPurposes(fragment, true) })
                    vh.itemView.findViewById<Button>(android.R.id.button2)
                        ?.setOnClickListener({ v: View? -> setAllPurposes(fragment, false) })
                } else {
                    // show the whole summary
                    val summary = vh.itemView.findViewById<View>(android.R.id.summary) as TextView?
                    if (summary != null) {
                        summary.setMaxLines(Integer.MAX_VALUE)
                    }
                    summary?.setEllipsize(null)
                }
                return vh
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Finishing here skips savePurposes, so no mask is written and the result stays at the
            // activity's default.
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }
}
