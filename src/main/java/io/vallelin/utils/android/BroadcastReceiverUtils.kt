/*
 * Runs a suspend block from a BroadcastReceiver in a coroutine scope, GlobalScope by default.
 * goAsync also keeps the broadcast pending until the block ends.
 */
package io.vallelin.utils.android

import android.content.BroadcastReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Only launches the block. The broadcast is not kept pending while the block runs.
 */
fun BroadcastReceiver.doAsyncWork(coroutineScope: CoroutineScope = GlobalScope, block: suspend () -> Unit) {
    coroutineScope.launch { block() }
}

fun BroadcastReceiver.goAsync(coroutineScope: CoroutineScope = GlobalScope, block: suspend () -> Unit) {
    // The PendingResult keeps the broadcast open after onReceive returns, until finish is called.
    val asyncResult: BroadcastReceiver.PendingResult = goAsync()

    coroutineScope.launch {
        block()
    }.invokeOnCompletion {
        // finish() runs whether block completes, throws or is cancelled.
        asyncResult.finish()
    }
}
