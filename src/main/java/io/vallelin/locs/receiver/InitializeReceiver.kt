/*
 * Handles package-replaced and power connect/disconnect broadcasts. It may start SDK
 * initialization, and on a package replacement it also stores an event row in the app database.
 * doOnReceive validates the broadcast and makes sure ContextProvider is set up. It then asks
 * shouldInitialize whether to call initializeIfEnabled, and separately launches the event write on
 * an IO scope.
 */
package io.vallelin.locs.receiver

import android.content.Context
import android.content.Intent
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.initialize.AndroidValleLinImpl
import io.vallelin.locs.initialize.InitializationResult
import io.vallelin.locs.utils.provideWorkSettings
import io.vallelin.persistence.db.entity.EventEntity
import io.vallelin.utils.logging.xLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InitializeReceiver: BaseBroadcastReceiver() {

    /**
     * Each receiver instance gets its own IO scope, and the database write launched on it runs
     * after doOnReceive returns.
     */
    val ioScope = CoroutineScope(Dispatchers.IO)

    override fun doOnReceive(context: Context?, intent: Intent?) {
        val intentAction: String? = intent?.action

        // If the context, the intent or its action is null, the broadcast does nothing.
        if (context != null &&
                intent != null &&
                intentAction != null) {
            //Ensure ContextProvider is initialized
            ContextProvider.initIfNeeded(context)

            // A package replacement always qualifies; a power broadcast qualifies only when the
            // work settings allow it.
            if (shouldInitialize(context, intentAction)) {
                AndroidValleLinImpl.initializeIfEnabled(context, ResultCallback<InitializationResult> {
                    xLog.d(it.toString())
                })
            }

            if (isMyPackageReplaced(intentAction)) {
                ioScope.launch {
                    try {
                        // Any failure of the insert is logged as a warning and does not propagate
                        // out of the coroutine.
                        storeMyPackagedReplaced(context)

                    } catch (t: Throwable) {
                        xLog.w(t)
                    }
                }
            }
        }
    }

    private fun storeMyPackagedReplaced(context: Context) {
        // Initializes EntityFinder before appDatabase is read, because the insert depends on it.
        EntityFinder.initIfNeeded(context)

        EntityFinder.appDatabase.eventDao()
                .insert(
                        EventEntity(
                                type = TAG_MY_PACKAGE_REPLACED
                        )
                )
    }

    /**
     * @param context
     * @param intentAction
     *
     * @return true if SDK initialize should occur upon
     * [Intent] receipt, false otherwise.
     */
    fun shouldInitialize(context: Context, intentAction: String): Boolean {
        return isMyPackageReplaced(intentAction)
                || isPwrInitAllowed(context, intentAction)
    }

    /**
     * @param intentAction
     *
     * @return true if detected [Intent.ACTION_MY_PACKAGE_REPLACED],
     * false, otherwise.
     */
    fun isMyPackageReplaced(intentAction: String): Boolean {
        return Intent.ACTION_MY_PACKAGE_REPLACED == intentAction
    }

    /**
     * @param context
     * @param intentAction
     *
     * @return true if initialization on PWR_CONN is allowed based
     * on [WorkSettings.initializeOnPwrConn] setting, false otherwise
     */
    fun isPwrInitAllowed(
            context: Context,
            intentAction: String
    ): Boolean {
        // For example, ACTION_POWER_CONNECTED with initializeOnPwrConn false yields false, and the
        // settings are read only when the action is one of the power actions.
        return POWER_ACTIONS.contains(intentAction)
                && provideWorkSettings(context).initializeOnPwrConn
    }

    companion object {

        /**
         * Event type stored for a package replacement.
         */
        const val TAG_MY_PACKAGE_REPLACED = "my_package_replaced"

        private val POWER_ACTIONS = listOf(Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED)
    }
}
