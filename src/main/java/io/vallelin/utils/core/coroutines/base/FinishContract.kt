package io.vallelin.utils.core.coroutines.base

/**
 * Suspending, so it must be called from a coroutine.
 */
interface FinishContract {

    /**
     * Mimics ending of sorts
     * */
    suspend fun finish()

}
