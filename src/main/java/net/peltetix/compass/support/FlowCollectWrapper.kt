/*
 * Adapts a target into a cz0 whose collect depends on kind. Kind 0 collects a kz0 through a
 * CollectorWrapper of kind 0, and kind 1 emits target once. Other kinds run target as a suspend
 * block on an hh2 built from the collector and the current coroutine context.
 */
package net.peltetix.compass.support

import kotlin.coroutines.coroutineContext
import net.peltetix.compass.support.cz0
import net.peltetix.compass.support.ez0
import net.peltetix.compass.support.hh2
import net.peltetix.compass.support.kz0

class FlowCollectWrapper public constructor(val target: Any?, val kind: Byte) : cz0<Any?> {
    override suspend fun collect(collector: ez0<Any?>) {
        when (kind.toInt()) {
            0 -> {
                val cw = CollectorWrapper(collector, 0)
                (target as kz0<*>).collect(cw)
            }

            1 -> {
                collector.emit(target)
            }

            else -> {
                val scopedCollector = hh2(collector, coroutineContext)
                try {
                    (target as suspend ez0<Any?>.() -> Unit).invoke(
                        scopedCollector
                    )
                } finally {
                    // This sits in finally so it runs even when the block throws.
                    scopedCollector.releaseIntercepted()
                }
            }
        }

    }
}
