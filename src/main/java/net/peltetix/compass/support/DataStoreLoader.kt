/*
 * Reads the first DataStore snapshot as a map and sends a fixed window-start error to an error
 * sink.
 */
package net.peltetix.compass.support

import kotlinx.coroutines.flow.firstOrNull

private class DataStoreLoader(
    private val provider: DataStoreProvider,
    private val contexts: ErrorSink,
) {
    /**
     * If the flow ends before emitting anything, the result is an empty map.
     */
    suspend fun load(): Map<*, *> =
        provider.dataStore.data.firstOrNull()?.asMap() ?: emptyMap()

    suspend fun awaitWindow() {
        contexts.emit(ActivityError(3, "Activity failed to start, platform generated window has no DecorView.", null))
    }
}
