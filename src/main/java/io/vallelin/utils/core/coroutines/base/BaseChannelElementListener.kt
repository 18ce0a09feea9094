package io.vallelin.utils.core.coroutines.base

import io.vallelin.utils.core.logging.javaLog
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * BaseChannelElementListener is a utility class that extends the [BaseChannelSender], [ChannelContract],
 * and [ElementListener]. It listens to a channel for elements and handles cancellation.
 *
 * @param ELEMENT The type of element associated with this channel element listener.
 * */
abstract class BaseChannelElementListener<ELEMENT> :
    BaseChannelSender<ChannelElement<*>>(), ElementListener<ELEMENT>, ChannelContract {

    /**
     * Listens to the channel for elements.
     * Emits to lifecycle callbacks where appropriate.
     * */
    override suspend fun listenToChannel() {
        // Suspends until the launched loop ends, either because the channel closes or a
        // CancellationElement arrives.
        coroutineScope {
            launch {
                for (element in channel) {
                    when (element) {
                        is Element<*> -> {
                            // A failing handler is logged, and the loop moves on to the next
                            // element.
                            runCatching {
                                // ELEMENT is erased here, so this cast is unchecked; only a null
                                // payload is skipped.
                                @Suppress("UNCHECKED_CAST")
                                (element.element as? ELEMENT)?.let { onElementReceived(it) }
                            }.onFailure {
                                javaLog.d(it)
                            }
                        }
                        // Cancels the launched coroutine, so the loop stops at its next receive.
                        CancellationElement -> cancel()
                    }
                }
            }
        }
    }


    /**
     * Cancels the channel scope by sending a [CancellationElement] over the channel.
     * */
    override suspend fun cancelChannelScope() {
        runCatching {
            // Sent through the channel, so elements queued before it are handled first.
            sendElementSafely(CancellationElement)
        }.onFailure {
            javaLog.d(it)
        }
    }



}
