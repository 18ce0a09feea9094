/*
 * Runs a Fetcher read and turns any thrown error into an ErrorResult. The result is paired with
 * the flag it was called with.
 */
package net.peltetix.compass.support

private class CountCoroutine(
    private val fetcher: Fetcher,
    private val delay: Int,
) {
    suspend fun count(showing: Boolean): Pair<ReadState, Boolean> {
        val state = try {
            fetcher.fetch(locked = showing)
        } catch (error: Throwable) {
            // Only a locked read asks for a fresh code; otherwise the known one is reused.
            val code = if (showing) fetcher.converter().convert() else delay
            ErrorResult(code, error)
        }
        return state to showing
    }

    suspend fun hashed(showing: Boolean): HashCombiner {
        val value = fetcher.connection.value.read(ReadBlock(3, null))
        // A missing value hashes as 0.
        val base = value?.hashCode() ?: 0
        return HashCombiner(value, base, if (showing) fetcher.converter().convert() else delay)
    }
}
