/*
 * Chooses one location backend when constructed and forwards every XLocationProvider call to it
 * through Kotlin class delegation. provideXLocationProvider returns the fused provider when useGms
 * is true, the native provider when only useNative is true, and an inactive stub otherwise. useGms
 * defaults to context.isGooglePlayServiceEnabled(). The given callback is handed to the fused or
 * native backend, but not to the stub.
 */
package io.vallelin.location

import android.content.Context
import android.location.Location
import android.os.Looper
import h.a.CoroutineScope
import h.a.GlobalScope
import io.vallelin.location.base.XLocationAvailability
import io.vallelin.location.base.XLocationCallback
import io.vallelin.location.base.XLocationProvider
import io.vallelin.location.base.XLocationRequest
import io.vallelin.location.base.XLocationResult
import io.vallelin.location.gms.flp.FusedLocationProvider
import io.vallelin.location.native_.NativeLocationProvider
import io.vallelin.location.utils.isGooglePlayServiceEnabled
import n.b.b.b.o.Task
import n.b.b.b.o.Tasks

/**
 * Default arguments are evaluated in order, so the default provider sees the resolved useGms.
 * Passing xLocationProvider explicitly ignores both flags. xLocationCallback and coroutineScope
 * are overridden here rather than delegated, so they can differ from the delegate's values; the
 * stub, for example, keeps its own no-op callback.
 */
class FallbackLocationProvider(
    context: Context,
    useNative: Boolean,
    override val xLocationCallback: XLocationCallback,
    useGms: Boolean = context.isGooglePlayServiceEnabled(),
    val xLocationProvider: XLocationProvider<Void> = provideXLocationProvider(context, xLocationCallback, useGms, useNative),
    override val coroutineScope: CoroutineScope = GlobalScope
) : XLocationProvider<Void> by xLocationProvider {

    companion object {
        fun provideXLocationProvider(
            context: Context, xLocationCallback: XLocationCallback, useGms: Boolean, useNative: Boolean
        ): XLocationProvider<Void> {
            // useGms is checked first, so with both flags true the fused provider wins;
            // useGms=false and useNative=true gives NativeLocationProvider.
            return when {
                useGms -> FusedLocationProvider(context, xLocationCallback)
                useNative -> NativeLocationProvider(context, xLocationCallback)
                else -> InactiveLocProvider()
            }
        }
    }

    /**
     * Built with its defaults by the factory, so its callback ignores everything, and none of its
     * methods calls the callback.
     */
    class InactiveLocProvider(
        override val xLocationCallback: XLocationCallback = object : XLocationCallback{
            override suspend fun onLocationAvailability(availability: XLocationAvailability) {
                // no-op
            }

            override suspend fun onLocationResult(result: XLocationResult) {
                // no-op
            }
        },
        override val coroutineScope: CoroutineScope = GlobalScope
    ) : XLocationProvider<Void> {

        override fun requestLocationUpdates(xLocationRequest: XLocationRequest, looper: Looper): Task<Void> {
            return Tasks.forResult(null)
        }

        override fun removeLocationUpdates(): Task<Void> {
            return Tasks.forResult(null)
        }

        // Passes null as the result, so callers must cope with having no last location.
        override fun getLastKnownLocation(): Task<Location?> {
            return Tasks.forResult(null)
        }
    }
}
