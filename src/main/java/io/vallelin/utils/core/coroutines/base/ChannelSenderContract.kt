package io.vallelin.utils.core.coroutines.base

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel

/**
 * On the JVM, kotlinx.coroutines uses this java.util.concurrent CancellationException, so
 * coroutine cancellations fit here.
 */
interface ChannelSenderContract<ELEMENT> {

    /**
     * Channel with generic [ELEMENT] type.
     * */
    val channel: Channel<ELEMENT>


    /**
     * Notify unit of transform that any
     * cancellation exception experienced.
     * */
    suspend fun onCancellationException(cancellationException: CancellationException)


    /**
     * Attempts to broadcast [elements] over channel.
     * */
    suspend fun sendElementSafely(vararg elements: ELEMENT)


}
