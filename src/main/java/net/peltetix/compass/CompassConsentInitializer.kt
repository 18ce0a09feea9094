/*
 * Builds the app-wide ConsentHelper after the config initializer has run and stores it in a
 * companion field. The companion helpers start runRegulationFlow or runConsent on background
 * coroutines and return without waiting for them.
 */
package net.peltetix.compass

import android.content.Context
import androidx.startup.Initializer
import fr.brirorio.consent.ConsentHelper
import com.elnezo.cuebiqsdk.ElnezoSDK
import net.peltetix.compass.support.ConsentStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class CompassConsentInitializer : Initializer<ConsentHelper> {

    companion object {
        /**
         * Reading this before create has run throws UninitializedPropertyAccessException.
         */
        lateinit var consentManager: ConsentHelper

        fun launchRegulationFlow(
            context: Context,
            enabled: Boolean,
            flow: ElnezoSDK.RegulationConsentFlow,
        ) {
            // Each call creates a new scope and keeps no Job, so this code can't cancel the
            // launched work.
            CoroutineScope(Dispatchers.IO).launch {
                runRegulationFlow(flow, context, enabled)
            }
        }

        fun launchConsent(context: Context, enabled: Boolean) {
            CoroutineScope(Dispatchers.IO).launch {
                runConsent(context, enabled)
            }
        }
    }

    override fun dependencies() = listOf<Class<out Initializer<*>>>(
        CompassConfigInitializer::class.java,
    )

    override fun create(context: Context): ConsentHelper {
        consentManager = ConsentHelper(
            ConsentStorage(),
            R.style.Compass,
            R.style.Compass_NoTitleBar
        )
        return consentManager
    }
}
