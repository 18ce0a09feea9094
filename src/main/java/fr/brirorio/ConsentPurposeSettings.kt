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
import android.widget.Button
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.TwoStatePreference
import androidx.recyclerview.widget.RecyclerView
import common.BaseActivity
import holder.PreferenceHolder
import net.peltetix.compass.R
import theme.ThemedContext

class ConsentPurposeSettings : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val actionBar = getSupportActionBar()
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true)
        // Display the fragment as the main content.
        val transaction = androidx.fragment.app.c_2(getSupportFragmentManager())
        transaction.d(android.R.id.content, PurposeFragment(), null)
        transaction.f()
    }

    /**
     * Purpose selection fragment
     */
    class PurposeFragment: PreferenceFragmentCompat() {

        private var prefs: SharedPreferences? = null
        private var purposeCount: Int = 0

        override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
            return PurposeAdapter(preferenceScreen, this)
        }

        override fun d0() {
            j0.f = "fr.brirorio.consent"
            j0.c = null
            val screen = PreferenceScreen(U(), null)
            screen.n(j0)
            e0(screen)

            val typedValue = TypedValue()
            U().getTheme()
                .resolveAttribute(R.attr.preferenceTheme, typedValue, true)
            val themedContext = ThemedContext(U(), typedValue.resourceId)

            val noticePreference = Preference(themedContext, null)
            noticePreference.B(q().getText(R.string.consent_setting_notice_title))
            noticePreference.A(q().getText(R.string.consent_setting_notice_summary))
            noticePreference.z("pref_consent_notice")
            screen.E(noticePreference)

            val selectAllPreference = Preference(themedContext, null)
            // The adapter wires this layout's button1 and button2 for view type 1. Keep this the
            // second distinct layout added, or the buttons lose their handlers.
            selectAllPreference.U = R.layout.consent_preference_purpose_all
            selectAllPreference.z("pref_consent_all")
            screen.E(selectAllPreference)

            val consentTitles: Array<out String> = U().getResources()
                .getStringArray(R.array.consent_setting_purpose_titles)
            val consentSummaries: Array<out String> = U().getResources()
                .getStringArray(R.array.consent_setting_purpose_summary)

            // only show purposes having both a title and a summary
            purposeCount = Math.min(consentTitles.size, consentSummaries.size)
            // The default sets all 32 bits, so with no saved mask every switch starts with false.
            // A switch gets true only when its bit is clear. For example, mask 0b101 gives
            // purposes 0 and 2 false and purpose 1 true. At most 32 purposes fit, because the
            // shift count is taken mod 32.
            val purposeMask = prefs!!.getInt("pref_purpose_MASK", 0b11111111111111111111111111111111.toInt())

            for (i in 0 until purposeCount) {
                val purpose = SwitchPreferenceCompat(themedContext, null)
                purpose.B(consentTitles[i])
                purpose.A(consentSummaries[i])
                purpose.z("pref_purpose_" + i)
                screen.E(purpose)
                purpose.E((1 shl i) and purposeMask == 0)
            }
        }

        internal fun savePurposes() {
            val edit: SharedPreferences.Editor = prefs!!.edit()
            // Rebuilt from the switches: bit i is set exactly when d0 is false, the reverse of how
            // d0 built them. Each bit is distinct, so += acts as OR. For example, purposes 0 and 2
            // off give 1 + 4 = 5.
            var purposeMask = 0b00000000000000000000000000000000;
            for (i in 0 until purposeCount) {
                val purpose: TwoStatePreference = b("pref_purpose_" + i) as TwoStatePreference
                if (!purpose.d0) {
                    purposeMask += 1 shl i
                }
            }
            edit.putInt("pref_purpose_MASK", purposeMask)
            // "pref_purpose" is true when any purpose bit is set, and false only for mask 0.
            edit.putBoolean("pref_purpose", purposeMask != 0b00000000000000000000000000000000);
            edit.apply()
            // The caller gets RESULT_OK only through this save path.
            T().setResult(Activity.RESULT_OK)
            T().finish()
        }

        override fun onAttach(context: Context) {
            super.onAttach(context)
            prefs = context.getSharedPreferences("fr.brirorio.consent", Context.MODE_PRIVATE)
        }

        override fun y(savedInstanceState: Bundle?) {
            super.y(savedInstanceState)
            // Without this, onCreateOptionsMenu is never called and the save button never appears.
            setHasOptionsMenu(true)
        }

        override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
            inflater.inflate(R.menu.consent_menu_purpose, menu)
            // ?. leaves the menu without a save handler if the action view or its button1 is
            // missing.
            menu.findItem(R.id.consent_menu_save).actionView
                ?.findViewById<Button>(android.R.id.button1)
                ?.setOnClickListener { savePurposes() }
        }

        companion object {
            internal fun setAllPurposes(fragment: PurposeFragment, isChecked: Boolean) {
                for (i in 0 until fragment.purposeCount) {
                    (fragment.b("pref_purpose_" + i) as TwoStatePreference?)?.E(isChecked)
                }
                // Selecting all also saves and closes the screen. Unselecting all only flips the
                // switches and still needs the save button.
                if (isChecked) {
                    fragment.savePurposes()
                }
            }
        }

        internal class PurposeAdapter(preferenceScreen: PreferenceScreen, private val fragment: PurposeFragment) : PreferenceGroupAdapter(preferenceScreen) {
            override fun e(parent: RecyclerView, viewType: Int): PreferenceHolder {
                val vh: PreferenceHolder = super.e(parent, viewType)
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
                    // Together with the line limit, this lets long purpose summaries show in full.
                    summary?.setEllipsize(null)
                }
                return vh
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }
}
