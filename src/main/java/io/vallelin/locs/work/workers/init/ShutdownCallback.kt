/*
 * Turns a lambda into a ShutdownCallback whose onShutdown passes each status straight to that
 * lambda.
 */
package io.vallelin.locs.work.workers.init

inline fun ShutdownCallback(

    crossinline onShutdown: (status: ShutdownCallback.Status) -> Unit

): ShutdownCallback = object : ShutdownCallback {
    override fun onShutdown(status: ShutdownCallback.Status) = onShutdown(status)
}
