package io.vallelin.utils.core.coroutines.base

/**
 * listenToChannel suspends while listening; cancelChannelScope is what ends it.
 */
interface ChannelContract {

    /**
     * Subscribes the channel to a suspendable consumer.
     * */
    suspend fun listenToChannel()


    /**
     * Cancels coroutine scope.
     * */
    suspend fun cancelChannelScope()


}
