/*
 * Discards every DebugResult passed to it, so invoking it has no effect.
 */
package io.vallelin.locs.initialize.debug

object DebugContractDefaultImpls1 : (DebugResult) -> Unit {
    override fun invoke(debugResult: DebugResult) {
        // no-op
    }
}
