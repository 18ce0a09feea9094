/*
 * Registers and removes LocationManager updates that go to a caller-supplied PendingIntent instead
 * of a listener, using the same priority-to-Criteria mapping as the listener-based provider.
 * Removal only affects the PendingIntent passed in, so callers must keep the one they registered.
 * Both operations are declared suspend but never suspend, and both return already completed Tasks.
 */
package io.vallelin.location.native_

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.location.Criteria
import android.location.LocationManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import io.vallelin.location.XLocationProviderException
import io.vallelin.location.base.XLocationRequest
import io.vallelin.location.base.XPendingIntentLocationProvider

@SuppressLint("MissingPermission")
internal class NativePendingIntentLocationProvider
constructor(
    val context: Context,
    val locationManager: LocationManager? = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
): XPendingIntentLocationProvider<Void> {

    // Priorities other than 100, 102, 104 and 105 throw here. requestLocationUpdates reports that
    // as a failed Task wrapping XLocationProviderException.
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

    override suspend fun removeLocationUpdates(pendingIntent: PendingIntent): Task<Void> {
        // With no LocationManager this does nothing and still reports success.
        locationManager?.removeUpdates(pendingIntent)
        return Tasks.forResult(null)
    }

    override suspend fun requestLocationUpdates(request: XLocationRequest, pendingIntent: PendingIntent): Task<Void> {
        return try {
            // The arguments, including the criteria, are evaluated only when locationManager is
            // non-null.
            locationManager?.requestLocationUpdates(
                request.interval,
                request.smallestDisplacement,
                getCriteriaFromRequest(request),
                pendingIntent
            )
            Tasks.forResult(null)
        } catch (throwable: Throwable) {
            // Any Throwable, such as a SecurityException when location permission is missing at
            // runtime, becomes a failed Task instead of propagating.
            Tasks.forException(XLocationProviderException("There was an error", throwable))
        }
    }
}
