package net.peltetix.compass

import android.content.Context
import a1.AppInitializer
import c9.ConsentManager
import com.elnezo.cuebiqsdk.ElnezoSDK
import ha.ConsentStorage
import j5.AsyncRunner
import kotlinx.coroutines.launch
import y9.AppDispatchers

class CompassConsentInitializer : AppInitializer<ConsentManager> {

    companion object {
        /**
         * Set only in create(); reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var consentManager: ConsentManager

        fun launchRegulationFlow(
            context: Context,
            enabled: Boolean,
            flow: ElnezoSDK.RegulationConsentFlow,
        ) {
            // Both launchers return at once, and the work runs on the IO dispatcher without being
            // awaited.
            AsyncRunner.scope(AppDispatchers.IO).launch {
                runRegulationFlow(flow, context, enabled)
            }
        }

        fun launchConsent(context: Context, enabled: Boolean) {
            AsyncRunner.scope(AppDispatchers.IO).launch {
                runConsent(context, enabled)
            }
        }
    }

    /**
     * Lists CompassConfigInitializer as a dependency so that it is created before this one.
     */
    override fun dependencies() = listOf<Class<out AppInitializer<*>>>(
        CompassConfigInitializer::class.java,
    )

    override fun create(context: Context): ConsentManager {
        consentManager = ConsentManager(
            ConsentStorage(),
            R.style.Compass,
            R.style.Compass_NoTitleBar
        )
        return consentManager
    }
}
