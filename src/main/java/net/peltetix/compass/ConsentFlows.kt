/*
 * Two entry points for consent. One forwards the enabled flag to the shared consent manager. The
 * other passes the user's choice, its regulation flow and the displayed consent text to the
 * location-data SDK.
 */
package net.peltetix.compass

import android.content.Context
import com.elnezo.cuebiqsdk.ElnezoSDK
import net.peltetix.compass.support.RemoteConfig

/**
 * The consent helper's start: it follows the stored GDPR answers from now on, and asks for one
 * only where GDPR applies (enabled).
 */
internal fun runConsent(context: Context, enabled: Boolean) {
    CompassConsentInitializer.consentManager.init(context, enabled)
}

/**
 * Hands the user's answer in a regulation flow (notice, expansion or settings) to the location-data
 * SDK, with the consent text that was shown: the remote "consent_msg_data" text, else the app's.
 */
internal fun runRegulationFlow(flow: ElnezoSDK.RegulationConsentFlow, context: Context, enabled: Boolean) {
    val remoteText = (RemoteConfig.defaultSettings.get() as RemoteConfig).getString("consent_msg_data")
    // isBlank treats whitespace-only text as missing, so a remote value made only of spaces also
    // selects the app's own string resource.
    val consentText = if (remoteText.isBlank()) context.getString(R.string.consent_msg_data) else remoteText
    ElnezoSDK.userUpdatedConsentGranting(enabled, flow, consentText)
}
