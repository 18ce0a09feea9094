/*
 * Chooses a pending-intent location backend and forwards XPendingIntentLocationProvider calls to
 * it through class delegation. The choice follows the same order as FallbackLocationProvider:
 * fused, then native, then a stub. No callback object is used here; requests and removals both
 * take a PendingIntent.
 */
package io.vallelin.location

import android.app.PendingIntent
import android.content.Context
import io.vallelin.location.base.XLocationRequest
import io.vallelin.location.base.XPendingIntentLocationProvider
import io.vallelin.location.gms.flp.FusedPendingIntentLocationProvider
import io.vallelin.location.native_.NativePendingIntentLocationProvider
import io.vallelin.location.utils.isGooglePlayServiceEnabled
import n.b.b.b.o.Task
import n.b.b.b.o.Tasks

class FallbackPendingIntentLocationProvider(
    context: Context,
    useNative: Boolean,
    useGms: Boolean = context.isGooglePlayServiceEnabled(),
    val xLocationProvider: XPendingIntentLocationProvider<Void> = provideXLocationProvider(context, useGms, useNative)
) : XPendingIntentLocationProvider<Void> by xLocationProvider {

    companion object {
        fun provideXLocationProvider(
            context: Context, useGms: Boolean, useNative: Boolean
        ): XPendingIntentLocationProvider<Void> {
            // With both flags false, the stub is chosen and no updates are ever registered.
            return when {
                useGms -> FusedPendingIntentLocationProvider(context)
                useNative -> NativePendingIntentLocationProvider(context)
                else -> InactiveLocProvider()
            }
        }
    }

    /**
     * Both methods are suspend as the interface requires, but they return Tasks.forResult(null)
     * right away.
     */
    class InactiveLocProvider : XPendingIntentLocationProvider<Void> {

        override suspend fun requestLocationUpdates(request: XLocationRequest, intent: PendingIntent): Task<Void> {
            return Tasks.forResult(null)
        }

        override suspend fun removeLocationUpdates(intent: PendingIntent): Task<Void> {
            return Tasks.forResult(null)
        }
    }
}
