/*
 * Streams device locations from xLocationProvider as Elements through the BaseTaskElementListener
 * machinery. Starting runs the request task, which registers for locationRequest on the main
 * looper, and stopping runs the removal task. Each location in a delivered result is wrapped in an
 * Element and sent on its own, while availability changes are only logged.
 */
package io.vallelin.location

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import com.google.android.gms.tasks.Task
import io.vallelin.location.base.XLocationAvailability
import io.vallelin.location.base.XLocationCallback
import io.vallelin.location.base.XLocationRequest
import io.vallelin.location.base.XLocationResult
import io.vallelin.location.gms.task.BaseTaskElementListener
import io.vallelin.utils.core.coroutines.base.Element
import io.vallelin.utils.core.time.Duration
import io.vallelin.utils.logging.xLog
import java.util.concurrent.TimeUnit

/**
 * XLocation updates
 */
@SuppressLint("MissingPermission")
abstract class BaseLocationUpdater constructor(

    override val locationRequest: XLocationRequest,

    timeout: Duration = Duration(20L, TimeUnit.SECONDS)

) : BaseTaskElementListener<Void, Location>(
    timeout
), LocationUpdaterContract {


    /**
     * Base LocationUpdaterContract Overrides
     * */

    final override val xLocationCallback: XLocationCallback =
        object : XLocationCallback {
            override suspend fun onLocationAvailability(availability: XLocationAvailability) {
                xLog.d("locationAvailability = $availability")
            }

            override suspend fun onLocationResult(result: XLocationResult) {
                // Going by its type, allLocations may hold several fixes, including nulls; each
                // one is sent in order as a separate Element, nulls included.
                val locations: Iterable<Location?> = result.allLocations()
                xLog.i("will send locations $locations")
                for (location in locations) {
                    xLog.i("will sendElement $location")
                    sendElementSafely(Element(location))
                }
            }
        }


    /**
     * Base BaseTaskChannel Override Functions
     * */

    override suspend fun provideRemovalTask(): Task<Void> =
        xLocationProvider.removeLocationUpdates()

    /**
     * The main looper is passed to the provider as the thread on which callbacks are delivered.
     */
    override suspend fun provideRequestTask(): Task<Void> =
        xLocationProvider.requestLocationUpdates(
            locationRequest,
            Looper.getMainLooper()
        )


    /**
     * Base LocationUpdaterContract Override Functions
     * */

    override suspend fun startLocationUpdates() {
        // startTask and finishTask come from the base class, which is built with timeout, 20
        // seconds unless the caller gives another value.
        startTask()
    }

    override suspend fun stopLocationUpdates() {
        finishTask()
    }
}
