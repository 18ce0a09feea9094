/*
 * Contract for location backends: register updates on a Looper, remove them, or read the last
 * location, each returning a Task. R types only the request's Task.
 */
package io.vallelin.location.base

import android.location.Location
import android.os.Looper
import h.a.CoroutineScope
import n.b.b.b.o.Task

interface XLocationProvider<R : Any?> {

    val xLocationCallback: XLocationCallback
    val coroutineScope: CoroutineScope

    fun requestLocationUpdates(xLocationRequest: XLocationRequest, looper: Looper): Task<R>

    fun removeLocationUpdates(): Task<Void>

    fun getLastKnownLocation(): Task<Location?>
}
