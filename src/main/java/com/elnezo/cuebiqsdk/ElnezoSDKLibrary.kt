package com.elnezo.cuebiqsdk

/**
 * SDK internals moved verbatim out of ElnezoSDK.kt: the calls into the SDK core, its
 * environment and its result types, none of which is part of this build. No app path reaches
 * them; this file stays out of the build.
 */
internal class ElnezoSDKLibrary
/*
    // ElnezoSDK.kt, first-commit lines 6-7
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

    // ElnezoSDK.kt, first-commit lines 39-41
        Current.executeOperation {
            SDKCore.standardIfInitialized?.enableDataCollection(enable)
        }

    // ElnezoSDK.kt, first-commit lines 65-67
        Current.executeOperation {
            SDKCore.standardIfInitialized?.userUpdateConsent(granted, consentFlow, consentText)
        }

    // ElnezoSDK.kt, first-commit lines 115-153
        Current.publisherLogger().info("Starting ElnezoSDK...")

        // Only the application context is stored, so no Activity is retained. Setups slower than
        // 3000 ms are logged, together with the app's background state.
        val setUpContexts: () -> Unit = {
            val t0 = System.currentTimeMillis()
            Contextual.setStandard(context.applicationContext)
            ContextualInjected.setStandard(context.applicationContext)
            val elapsed = System.currentTimeMillis() - t0

            if (elapsed > 3000) {
                Current.internalLogger().warn("SDK Started in: $elapsed ms")
                currentContextual.betaTestModeLogger().logInfo("SDK Started in: $elapsed ms; app is in background: ${currentContextual.isAppInBackground()}")
            }
        }

        // A missing core becomes a failure with the currentInitialization error. Failures are
        // logged to the publisher, internal and beta-test loggers and not rethrown.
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

        // Order matters: the failure path logs through currentContextual, which setUpContexts sets
        // first.
        Current.executeOperation {
            setUpContexts()
            checkStandardInitialization()
        }

*/
