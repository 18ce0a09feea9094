package io.vallelin.utils.core.coroutines.base

/**
 * Suspending, so it must be called from a coroutine.
 */
interface StartContract {

    /**
     * Mimics beginning of sorts
     * */
    suspend fun start()

}
