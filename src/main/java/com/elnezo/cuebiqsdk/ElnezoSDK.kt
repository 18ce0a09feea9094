/*
 * Public entry point that apps call, with every active call handing its work to
 * Current.executeOperation. Consent and collection calls reach SDKCore only when
 * SDKCore.standardIfInitialized is non-null; otherwise they have no effect. Several deprecated
 * overloads are empty or drop their Context and forward to the context-free version. initialize
 * installs Contextual and ContextualInjected from the application context and then runs SDKCore
 * initialization, both inside one operation, so setup always comes before the check.
 */
package com.elnezo.cuebiqsdk

import android.content.Context
import android.location.Location

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

import kotlin.jvm.JvmStatic

object ElnezoSDK {

    @Deprecated(
        "This API has been disabled and will be removed soon"
    )
    @JvmStatic
    fun onRequestPermissionsResult(context: Context) {
    }

    /**
     * The context argument is ignored; the call forwards to the single-argument overload.
     */
    @Deprecated(
        "context no more used, this signature will be removed soon",
        replaceWith = ReplaceWith(
            "enableDataCollection(enable)",
            "com.elnezo.cuebiqsdk.ElnezoSDK.enableDataCollection"
        )
    )
    @JvmStatic
    fun setDataCollectionEnabled(context: Context, enable: Boolean) =
            setDataCollectionEnabled(enable)

    /**
     * Call whenever you want to enable or disable data collection
     *
     * @param enable true to enable or false to disable data collection.
     */
    @JvmStatic
    fun setDataCollectionEnabled(enable: Boolean) {
        // The safe call drops the request without an error when the core has not been initialized.
        Current.executeOperation {
            SDKCore.standardIfInitialized?.enableDataCollection(enable)
        }
    }

    @Deprecated(
        "context no more used, this signature will be removed soon",
        replaceWith = ReplaceWith(
            "userUpdateConsent(granted, consentFlow, consentText)",
            "com.elnezo.cuebiqsdk.ElnezoSDK.userUpdateConsent"
        )
    )
    @JvmStatic
    fun userUpdatedConsentGranting(context: Context,
                                   granted: Boolean,
                                   consentFlow: RegulationConsentFlow,
                                   consentText: String) {
        // Forwards to the context-free overload, so both entry points behave the same.
        userUpdatedConsentGranting(granted, consentFlow, consentText)
    }

    /**
     * User consent grant change with associated actual consent text displayed  to user
     */
    @JvmStatic
    fun userUpdatedConsentGranting(granted: Boolean, consentFlow: RegulationConsentFlow, consentText: String) {
        Current.executeOperation {
            SDKCore.standardIfInitialized?.userUpdateConsent(granted, consentFlow, consentText)
        }
    }

    /**
     * Passed straight through to userUpdateConsent to tell it which screen the consent change came
     * from.
     */
    enum class RegulationConsentFlow {
        CONSENT_NOTICE,
        EXPANSION_NOTICE,
        SETTINGS
    }

    @Deprecated("this API has been disabled and will be removed soon")
    @JvmStatic
    fun enableLogging() {}

    @JvmStatic
    @Deprecated("this initialization has been disabled and will be removed soon")
    fun initialize(context: Context?): Boolean {
        // A null context is logged and reported as false; true only means initialization was
        // scheduled, not that it succeeded.
        return if (context == null) {
            Current.publisherLogger().info("Context must not be null, abort initialization.")
            false
        } else {
            // After the null check the context is smart-cast to non-null Context, so this resolves
            // to the internal initialize(Context) overload rather than calling itself.
            initialize(context)
            true
        }
    }

    @JvmStatic
    @Deprecated(
        "this initialization has been disabled and will be removed soon"
    )
    /**
     * appKey is not used; the behaviour matches the single-argument overload.
     */
    fun initialize(context: Context?, appKey: String): Boolean {
        return if (context == null) {
            Current.publisherLogger().info("Context must not be null, abort initialization.")
            false
        } else {
            initialize(context)
            true
        }
    }

    @JvmStatic
    internal fun initialize(context: Context) {
        Current.publisherLogger().info("Starting ElnezoSDK...")

        // Both contexts are built from the application context rather than the one passed in.
        // Setup slower than 3000 ms is logged, for example 3500 ms logs a warning while exactly
        // 3000 ms logs nothing.
        val setUpContexts: () -> Unit = {
            val t0 = System.currentTimeMillis()
            Contextual.setStandard(context.applicationContext)
            ContextualInjected.setStandard(context.applicationContext)
            val elapsed = System.currentTimeMillis() - t0

            if (elapsed > 3000) {
                Current.internalLogger().warn("SDK Started in: $elapsed ms")
                // currentContextual is read here only after Contextual.setStandard has run above,
                // so it has a value to log through.
                currentContextual.betaTestModeLogger().logInfo("SDK Started in: $elapsed ms; app is in background: ${currentContextual.isAppInBackground()}")
            }
        }

        // A null core becomes a currentInitialization failure, which is logged to the publisher,
        // internal and beta-test loggers; a non-null core has initialization() called on it.
        val checkStandardInitialization: () -> Unit = {
            SDKCore.standardIfInitialized.let {
                when (it) {
                    null -> QTry.failure(ElnezoError.currentInitialization())
                    else -> QTry.success(it)
                }
            }
                .map { it.initialization() }
                .onFailure { e ->
                    Current.publisherLogger().error("Contextual creation failed", e)
                    Current.internalLogger().error("Contextual creation failed", e)
                    currentContextual.betaTestModeLogger().logRelevantError("Contextual creation failed", e)
                }
        }

        // Running both steps in one operation keeps their order, so the initialization check only
        // runs after both contexts have been installed.
        Current.executeOperation {
            setUpContexts()
            checkStandardInitialization()
        }
    }

    /**
     * Empty body: custom events passed here are discarded.
     */
    @Deprecated("This API has been disabled and will be removed soon")
    @JvmStatic
    fun collectCustomEvents(context: Context,
                            eventName: String,
                            eventInfo1: String?,
                            eventInfo2: String?,
                            eventInfo3: String?,
                            eventInfo4: String?) {
    }

    /**
     * Empty body, like the overload above; the location is ignored too.
     */
    @Deprecated("This API has been disabled and will be removed soon")
    @JvmStatic
    fun collectCustomEvents(context: Context,
                            eventName: String,
                            eventInfo1: String?,
                            eventInfo2: String?,
                            eventInfo3: String?,
                            eventInfo4: String?,
                            location: Location?) {
    }
}
