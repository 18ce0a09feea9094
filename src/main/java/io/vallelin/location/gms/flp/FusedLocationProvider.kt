/*
 * Wraps the Play Services fused location client so that updates requested with a Looper reach an
 * XLocationCallback. A single LocationCallback instance receives availability and result events,
 * converts them into the library's own types and relaunches each one in coroutineScope.
 * requestLocationUpdates registers that callback, and removeLocationUpdates unregisters it by a
 * listener key built from the same instance, so both calls must go through one provider object.
 */
package io.vallelin.location.gms.flp

import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.api.internal.ListenerHolders
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import io.vallelin.location.base.XLocationAvailabilityImpl
import io.vallelin.location.base.XLocationCallback
import io.vallelin.location.base.XLocationProvider
import io.vallelin.location.base.XLocationRequest
import io.vallelin.location.base.XLocationResultImp
import io.vallelin.utils.logging.xLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FusedLocationProvider(
    private val context: Context,
    override val xLocationCallback: XLocationCallback,
    private val delegate: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context),

    override val coroutineScope: CoroutineScope = GlobalScope)
    : XLocationProvider<Void> {

    /**
     * Kept as one stable instance because removal builds its listener key from this same object,
     * and a new object would not match the registered one.
     */
    val locationCallback                                  = object : LocationCallback() {

        override fun onLocationAvailability(availability: LocationAvailability?) {
            xLog.d("$availability")

            coroutineScope.launch {
                // A null availability is reported as unavailable.
                xLocationCallback.onLocationAvailability(XLocationAvailabilityImpl(availability != null && availability.isLocationAvailable))
            }
        }

        override fun onLocationResult(locationResult: LocationResult?) {
            coroutineScope.launch {
                xLocationCallback.onLocationResult(
                    if (locationResult != null) {
                        // toList makes a new list for the callback, and a null result becomes an
                        // empty XLocationResultImp.
                        XLocationResultImp(locationResult.locations.toList(), locationResult.lastLocation)
                    } else
                        XLocationResultImp()
                )
            }
        }
    }

    override fun getLastKnownLocation(): Task<Location?> {

        return delegate.lastLocation
    }

    override fun removeLocationUpdates(): Task<Void> {

        // Builds a listener key from locationCallback and the LocationCallback simple name,
        // unregisters that key, and turns the Boolean outcome into a Void task.
        return TaskUtil.toVoidTaskThatFailsOnFalse(
            delegate.doUnregisterEventListener(
                ListenerHolders.createListenerKey(
                    locationCallback, LocationCallback::class.java.simpleName
                )
            )
        )
    }

    override fun requestLocationUpdates(xLocationRequest: XLocationRequest, looper: Looper): Task<Void> {

        val fusedLocationRequest = xLocationRequest.toFusedLocationRequest()
        xLog.d("xLocationRequest        = $xLocationRequest")
        xLog.d("fusedLocationRequest    = $fusedLocationRequest")

        return delegate.requestLocationUpdates(fusedLocationRequest, locationCallback, looper)
    }


}

/**
 * Maps this request onto a Play Services [LocationRequest]; optional values are only set when present.
 */
fun XLocationRequest.toFusedLocationRequest(): LocationRequest {
    // For example, a request with only interval, smallestDisplacement and priority set leaves the
    // fastest interval, update count, expiration and max wait at the LocationRequest defaults.
    val locRequest = LocationRequest.create()
    locRequest.setInterval(interval)
    locRequest.setSmallestDisplacement(smallestDisplacement)
    locRequest.setPriority(priority)
    fastestInterval?.let { locRequest.setFastestInterval(it.toLong()) }
    numUpdates?.let { locRequest.setNumUpdates(it.toInt()) }
    expirationDuration?.let { locRequest.setExpirationDuration(it.toLong()) }
    maxWaitTime?.let { locRequest.setMaxWaitTime(it.toLong()) }
    return locRequest
}
