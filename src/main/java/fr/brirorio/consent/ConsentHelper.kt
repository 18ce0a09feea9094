/*
 * Keeps a GDPR consent state in a private SharedPreferences file, shows the consent dialog, and
 * reports changes to a ConsentCallback and to analytics. init must be called before anything else:
 * it creates the analytics wrapper and preferences, registers a listener that recomputes
 * isConsentRequired when a watched key changes, and fetches the advertising ID in the background
 * to check for revocation. buildConsentDialog shows the dialog and keeps it weakly in dialogRef.
 * Its OK button goes through ConsentDismissListener, which writes "gdpr" and so fires the
 * listener. The "choices" link returns through onConsentResult, which reuses that same dismiss
 * path.
 */
package fr.brirorio.consent

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.annotation.StyleRes
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import java.lang.ref.WeakReference

import fr.brirorio.ConsentActivity
import fr.brirorio.ConsentOptOutSettings
import fr.brirorio.ConsentPurposeSettings

import consent.lib.core.ConsentAnalytics
import consent.lib.core.ConsentCallback
import net.peltetix.compass.R

class ConsentHelper(
        private val consentCallback: ConsentCallback,
        @StyleRes private val dialogTheme: Int,
        @StyleRes private val urlTheme: Int
) {

    /**
     * Last isConsentRequired value the listener acted on. While it is null, the comparison with
     * any Boolean differs, so the first listener run always acts.
     */
    private var consented: Boolean? = null

    /**
     * Internal so ConsentDismissListener can write to it; reading it before init throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var preferences: SharedPreferences

    private lateinit var consentAnalytics: ConsentAnalytics

    companion object {

        @JvmStatic
        private val TAG = ConsentHelper::class.java.simpleName

        /**
         * Kept in the companion, so it is shared by every ConsentHelper in the process; null until
         * the background lookup in init returns an ID.
         */
        @JvmStatic
        private var advertisingId: String? = null

    }

    /**
     * Marks the user as opted out when the stored "revoked" ID equals the current advertising ID.
     * For example, "revoked" = "abc" and advertisingId = "abc" gives optout true, but while
     * advertisingId is still null the result is false. Writing "optout" fires the preference
     * listener, which may change the consent state.
     */
    private fun applyRevocation() {
        val revokedID = preferences.getString("revoked", null)
        val revoked = revokedID != null && revokedID == advertisingId
        Log.i(TAG, String.format("Matching Advertising ID : %b", revoked))
        try {
            if (revoked) {
                consentAnalytics.logEvent("opted_out", null)
            }
            consentAnalytics.setUserProperty("opted_out", revoked)
        } catch (e: Exception) {
            // analytics failures are ignored
        }
        preferences.edit()
                .putBoolean("optout", revoked)
                .apply()
    }

    /**
     * True until "gdpr" has been written at all, whatever its value.
     */
    val isGdprUnanswered: Boolean
        get() = !preferences.contains("gdpr")

    fun wrapConsentListener(listener: DialogInterface.OnClickListener?): DialogInterface.OnClickListener =
            ConsentDismissListener(this, listener)

    val isGdprRequired: Boolean
        get() = preferences.getBoolean("gdpr", false)

    /**
     * True only when "gdpr" is stored true and neither "optout" nor "pref_purpose" is true; for
     * example, gdpr = true and pref_purpose = true gives false.
     */
    val isConsentRequired: Boolean
        get() = isGdprRequired && !isOptedOut

    val isOptedOut: Boolean
        get() = preferences.getBoolean("optout", false) ||
                preferences.getBoolean("pref_purpose", false)

    /**
     * Copies the "gdpr" value from the default shared preferences into the private file once, when
     * GDPR is enabled, the private file lacks the key and the default file has it. A true result
     * makes init run the listener.
     */
    private fun migrateGdprPreference(context: Context, gdprEnabled: Boolean): Boolean {
        if (gdprEnabled &&                                  // GDPR activé
                !preferences.contains("gdpr") &&            // préférence encore à définir
                PreferenceManager.getDefaultSharedPreferences(context).contains("gdpr")) {  // préférence partagée envisageable
            preferences.edit()
                    .putBoolean("gdpr", PreferenceManager.getDefaultSharedPreferences(context).getBoolean("gdpr", false))
                    .apply()
            return true
        }
        return false
    }

    /**
     * à appeler dans Activity.onActivityResult pour gérer la fermeture de la boite de dialogue
     * si nécessaire.
     */
    fun onConsentResult(requestCode: Int, resultCode: Int, callback: (() -> Unit)? = null) {
        // 5937 is the request code that buildConsentDialog passes when it opens
        // ConsentPurposeSettings. A RESULT_OK from that screen is treated like pressing OK: the
        // dialog is dismissed if it is still referenced and showing, the preferences are written,
        // and the callback runs. If the dialog has been collected, the preferences are still
        // written.
        if (requestCode == 5937 && resultCode == Activity.RESULT_OK) {
            wrapConsentListener(ConsentCallbackListener(callback)).onClick(dialogRef.get(), DialogInterface.BUTTON_POSITIVE)
        }
    }

    /**
     * s'enregistre aux mises à jour des préférences
     * envoie une notification si la préférence change
     */
    fun init(context: Context, gdprEnabled: Boolean) {

        consentAnalytics = ConsentAnalytics(context)
        preferences = context.getSharedPreferences("fr.brirorio.consent", Context.MODE_PRIVATE)

        // Reacts only to the consent keys and "revoked". The callback and analytics run only when
        // isConsentRequired differs from the cached consented value, so repeated writes of the
        // same state are silent.
        preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when (key) {
                "gdpr", "optout",
                "pref_purpose",
                "requires_new" -> {
                    val isConsentRequired: Boolean = isConsentRequired
                    if (isConsentRequired != consented) {
                        consented = isConsentRequired
                        // When consent is not required and "gdpr" was never answered, neither
                        // callback is called, though consented is still updated and analytics
                        // still logs consent_ko.
                        if (isConsentRequired) {
                            Log.i(TAG, "Consent OK")
                            consentCallback.onConsentOk(context)
                        } else if (!isGdprUnanswered) {
                            Log.i(TAG, "Consent KO")
                            consentCallback.onConsentKo(context)
                        }
                        try {
                            val purpose = preferences.getBoolean("pref_purpose", false)
                            val optout = preferences.getBoolean("optout", false)
                            val consentPrefs = Bundle().apply {
                                putBoolean("gdpr", preferences.getBoolean("gdpr", false))
                                putBoolean("optout", optout)
                                putBoolean("pref_purpose", purpose)
                            }
                            consentAnalytics.firebaseAnalytics?.logEvent(if (isConsentRequired) "consent_ok" else "consent_ko", consentPrefs)
                            consentAnalytics.setUserProperty("consent", isConsentRequired)
                            consentAnalytics.setUserProperty("opted_out", optout)
                            consentAnalytics.setUserProperty("purpose", purpose)
                        } catch (e: Exception) {
                            // analytics failures are ignored
                        }
                    }
                }
                "revoked" -> applyRevocation()
            }
        }
        // SharedPreferences keeps its listeners only weakly, so the preferenceListener field is
        // what keeps this one alive.
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener)

        // When nothing was migrated and "gdpr" is already answered, consented is only seeded, so
        // no callback fires at startup. Otherwise the listener runs as if "gdpr" changed. On a
        // fresh install, for example, "gdpr" is absent, isConsentRequired is false and consented
        // becomes false; no callback fires because the question is unanswered.
        if (!migrateGdprPreference(context, gdprEnabled) && !isGdprUnanswered) {
            // default values
            consented = isConsentRequired
        } else {
            preferenceListener?.onSharedPreferenceChanged(preferences, "gdpr")
        }

        // getAdvertisingIdInfo blocks, so it runs in doInBackground; any failure is reported to
        // crashlytics and yields null. onPostExecute runs on the main thread and updates
        // advertisingId and the revocation only when an ID came back.
        object : AsyncTask<Void?, Void?, String?>() {

            override fun doInBackground(vararg voids: Void?): String? {
                val advertisingIdInfo = try {
                    AdvertisingIdClient.getAdvertisingIdInfo(consentAnalytics.context)
                } catch (e: Exception) {
                    try {
                        consentAnalytics.crashlytics?.recordException(e)
                    } catch (ignored: Exception) {
                        // reporting failures are ignored
                    }
                    null
                }
                return advertisingIdInfo?.id
            }

            override fun onPostExecute(id: String?) {
                if (id != null) {
                    advertisingId = id
                    applyRevocation()
                }
            }

        }.execute()
    }

    /**
     * Returns null for a finishing activity, and returns the existing dialog while it is showing,
     * so repeated calls do not stack dialogs.
     */
    fun buildConsentDialog(activity: Activity, listener: DialogInterface.OnClickListener?): AlertDialog? {
        if (activity.isFinishing) return null
        var consentDialog = dialogRef.get()
        if (consentDialog != null && consentDialog.isShowing) return consentDialog
        val dialogBuilder = AlertDialog.Builder(activity)
        val root = LayoutInflater.from(dialogBuilder.context).inflate(R.layout.consent_dialog, null)
        dialogBuilder.setTitle(R.string.consent_title)
        dialogBuilder.setView(root)
        // The dialog can be cancelled only once "gdpr" is true and "requires_new" is not set, so
        // an unanswered user cannot dismiss it with back or an outside touch.
        dialogBuilder.setCancelable(isGdprRequired && !preferences.getBoolean("requires_new", false))
        consentDialog = dialogBuilder.create()
        (root.findViewById<View>(android.R.id.text1) as TextView).setText(R.string.consent_msg_tos)
        (root.findViewById<View>(android.R.id.text2) as TextView).setText(R.string.consent_msg_data)
        // The layout must contain button3; otherwise the !! throws NullPointerException.
        val buttonOk = root.findViewById<Button>(android.R.id.button3)!!
        buttonOk.setText(R.string.consent_ok)
        buttonOk.setOnClickListener { wrapConsentListener(listener).onClick(consentDialog, DialogInterface.BUTTON_POSITIVE) }
        val buttonOptOut = root.findViewById<TextView>(android.R.id.button1)
        if (buttonOptOut != null) {
            // The label is wrapped in an anchor whose href is the literal "opt-out", which
            // LinkClickMovementMethod passes back to onLinkClick.
            val optOutHtml: String = String.format("<a href=\"opt-out\">%s</a>", activity.getString(R.string.consent_opt_out))
            buttonOptOut.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(optOutHtml, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(optOutHtml)
        }
        val buttonChoices = root.findViewById<TextView>(android.R.id.button2)
        if (buttonChoices != null) {
            val choicesHtml = String.format("<a href=\"choices\">%s</a>", activity.getString(R.string.consent_choices))
            buttonChoices.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(choicesHtml, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(choicesHtml)
        }
        consentCallback.onDisplayConsent(consentDialog, root)
        // ConsentDismissListener reads the owner activity to check isFinishing, and the link
        // handler uses it to start activities.
        consentDialog.setOwnerActivity(activity)
        consentDialog.show()
        // The reference is weak so the helper does not keep the dialog, and through it the
        // activity, alive.
        dialogRef = WeakReference(consentDialog)
        // "opt-out" opens ConsentOptOutSettings, and "choices" opens ConsentPurposeSettings for
        // result 5937. Any other URL, such as links in the message texts, opens ConsentActivity
        // with that URL and urlTheme. Every branch returns true.
        val moveMethod = LinkClickMovementMethod(object : LinkClickMovementMethod.LinkClickListener {
            override fun onLinkClick(url: String?): Boolean {
                when (url) {
                    "opt-out" -> {
                        val intent = Intent(activity, ConsentOptOutSettings::class.java)
                        intent.putExtra("theme", dialogTheme)
                        consentDialog.ownerActivity?.startActivity(intent)
                        return true
                    }
                    "choices" -> {
                        val intent = Intent(activity, ConsentPurposeSettings::class.java)
                        intent.putExtra("theme", dialogTheme)
                        consentDialog.ownerActivity?.startActivityForResult(intent, 5937)
                        return true
                    }
                }
                val intent = Intent(activity, ConsentActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("theme", urlTheme)
                consentDialog.ownerActivity?.startActivity(intent)
                return true
            }
        })
        // The movement methods are set after show(), once the dialog's content views can be found
        // through the dialog.
        consentDialog.findViewById<TextView>(android.R.id.text1)?.movementMethod = moveMethod
        consentDialog.findViewById<TextView>(android.R.id.text2)?.movementMethod = moveMethod
        consentDialog.findViewById<TextView>(android.R.id.button1)?.movementMethod = moveMethod
        consentDialog.findViewById<TextView>(android.R.id.button2)?.movementMethod = moveMethod
        return consentDialog
    }

    /**
     * Reports URLSpan taps to a listener instead of letting LinkMovementMethod open them itself.
     */
    class LinkClickMovementMethod(private val listener: LinkClickListener?) : LinkMovementMethod() {

        interface LinkClickListener {
            fun onLinkClick(url: String?): Boolean
        }

        /**
         * On ACTION_UP the touch point is turned into a text offset. Padding is subtracted and
         * scroll added, so x = 50 with paddingLeft 10 and scrollX 0 gives x = 40. The first
         * URLSpan at that offset is then reported, and the event is consumed even when the
         * listener is null. Any other touch falls through to the default handling.
         */
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                var x = event.x.toInt()
                var y = event.y.toInt()
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop
                x += widget.scrollX
                y += widget.scrollY
                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val offset = layout.getOffsetForHorizontal(line, x.toFloat())
                val link = buffer.getSpans(offset, offset, URLSpan::class.java)
                if (link.isNotEmpty()) {
                    val l = link[0]
                    val url = l.url
                    listener?.onLinkClick(url)
                    return true
                }
            }
            return super.onTouchEvent(widget, buffer, event)
        }
    }

    /**
     * Draws with the usual link colour but removes the underline.
     */
    inner class URLSpanNoUnderline protected constructor() : URLSpan(null as String?) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Keeps the text colour the paint had before URLSpan applied the link colour, while keeping
     * the underline.
     */
    inner class URLSpanNoLinkColor protected constructor() : URLSpan(null as String?) {
        override fun updateDrawState(ds: TextPaint) {
            val color = ds.color
            super.updateDrawState(ds)
            ds.color = color
        }
    }

    /**
     * Besides being visible to tests, this field holds the strong reference that the weakly held
     * registration needs.
     */
    @VisibleForTesting
    var preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    /**
     * Empty until the first dialog is shown; onConsentResult may pass a null dialog from it.
     */
    var dialogRef: WeakReference<AlertDialog?> = WeakReference(null)

}
