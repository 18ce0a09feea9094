/*
 * Bridges Android's LocationManager to the XLocationProvider contract. requestLocationUpdates
 * turns an XLocationRequest into Criteria and registers the single shared locationListener on the
 * caller's looper. That listener relays each fix and status change to xLocationCallback by
 * launching a coroutine on coroutineScope. removeLocationUpdates unregisters that same listener
 * instance. Every method returns an already completed Task, and a missing LocationManager turns
 * each call into a no-op.
 */
package io.vallelin.location.native_

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import io.vallelin.location.XLocationProviderException
import io.vallelin.location.base.XLocationAvailabilityImpl
import io.vallelin.location.base.XLocationCallback
import io.vallelin.location.base.XLocationProvider
import io.vallelin.location.base.XLocationRequest
import io.vallelin.location.base.XLocationResultImp
import io.vallelin.utils.android.location.LocationUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
internal class NativeLocationProvider
constructor(
    private val context: Context,
    override val xLocationCallback: XLocationCallback,
    private val locationManager: LocationManager? = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager,
    override val coroutineScope: CoroutineScope = GlobalScope
): XLocationProvider<Void> {

    // Only priorities 100, 102, 104 and 105 are accepted. 104 and 105 set only the power
    // requirement and leave accuracy unset, while 100 and 102 leave power unset. Any other value
    // throws, which requestLocationUpdates turns into a failed Task.
    private fun getCriteriaFromRequest(request: XLocationRequest): Criteria {
        return Criteria().apply {
            when (request.priority) {
                // high accuracy
                100 -> {
                    accuracy = Criteria.ACCURACY_FINE
                }
                // balanced power accuracy
                102 -> {
                    accuracy = Criteria.ACCURACY_COARSE
                }
                // low power, no power
                104,
                105 -> {
                    powerRequirement = Criteria.POWER_LOW
                }
                else -> {
                    throw IllegalArgumentException("invalid accuracy ${request.priority}")
                }
            }
        }
    }

    override fun getLastKnownLocation(): Task<Location?> {
        // Most accurate fix of all providers; on equal accuracy the oldest one wins.
        val location: Location? = locationManager?.let { lm ->
            lm.allProviders
                .mapNotNull { provider -> lm.getLastKnownLocation(provider) }
                .sortedBy { location -> location.time }
                .takeIf { lastLocations -> lastLocations.isNotEmpty() }
                ?.run {
                    // Sorting by time first makes the fold start from the oldest fix, and a later
                    // fix replaces it only when it is strictly more accurate. A fix with no
                    // accuracy counts as Float.MAX_VALUE, so it never beats one that has an
                    // accuracy. Example: times 1, 2, 3 with accuracies 20, null, 5 give the fix at
                    // time 3, while accuracies 20, null, 20 give the fix at time 1.
                    fold(first()) { acc, location ->
                        if ((LocationUtils.accuracyOrNull(acc) ?: Float.MAX_VALUE) >
                                (LocationUtils.accuracyOrNull(location) ?: Float.MAX_VALUE)) {
                            location
                        } else {
                            acc
                        }
                    }
                }
        }
        // Null when there is no LocationManager or no provider has a cached fix.
        return Tasks.forResult(location)
    }

    override fun removeLocationUpdates(): Task<Void> {
        locationManager?.removeUpdates(locationListener)
        return Tasks.forResult(null)
    }

    override fun requestLocationUpdates(xLocationRequest: XLocationRequest, looper: Looper): Task<Void> {
        return try {
            // The safe call also skips evaluating the arguments, so with no LocationManager even
            // an invalid priority yields a successful Task.
            locationManager?.requestLocationUpdates(
                    xLocationRequest.interval,
                    xLocationRequest.smallestDisplacement,
                    getCriteriaFromRequest(xLocationRequest),
                    locationListener,
                    looper
            )
            Tasks.forResult(null)
        } catch (throwable: Throwable) {
            Tasks.forException(XLocationProviderException("There was an error", throwable))
        }
    }

    val locationListener: LocationListener = object: LocationListener {
        override fun onLocationChanged(location: Location?) {
            // The callback runs in a launched coroutine, so it is delivered asynchronously and may
            // still arrive after removeLocationUpdates has returned.
            coroutineScope.launch {
                // A null location still produces a callback, with an empty result.
                val result: XLocationResultImp = if (location != null) {
                    XLocationResultImp(listOf(location))
                } else {
                    XLocationResultImp()
                }
                xLocationCallback.onLocationResult(result)
            }
        }

        // Enable and disable events are not forwarded; only onStatusChanged reports availability.
        override fun onProviderDisabled(provider: String?) {}

        override fun onProviderEnabled(provider: String?) {}

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            coroutineScope.launch {
                // Every status other than AVAILABLE, including a temporary outage, is reported as
                // unavailable.
                val availabilityImpl: XLocationAvailabilityImpl = if (status != LocationProvider.AVAILABLE) {
                    XLocationAvailabilityImpl(false)
                } else {
                    XLocationAvailabilityImpl(true)
                }
                xLocationCallback.onLocationAvailability(availabilityImpl)
            }
        }
    }
}
