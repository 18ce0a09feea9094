/*
 * Always fetches in locked mode, turning any failure into an ErrorResult with a freshly converted
 * code. It also combines a span from the source with the stored delay.
 */
package net.peltetix.compass.support

private class RetryWrapper(
    private val fetch: Fetcher,
    private val source: suspend () -> TimeSpan,
    private val delay: dramerex.h83,
) {
    suspend fun wrap(): Pair<ReadState, Boolean> {
        val state = try {
            fetch.fetch(locked = true)
        } catch (throwable: Throwable) {
            val code = fetch.converter().convert()
            ErrorResult(code, throwable)
        }
        return state to true
    }

    suspend fun delayed() {
        val span = source()
        dramerex.h83.a(TimeSpan.combine(span.rawValue, delay.g()), delay)
    }
}
