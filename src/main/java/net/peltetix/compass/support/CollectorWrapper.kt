/*
 * Adapts emit for one of three targets, with kind deciding how both target and value are cast.
 * Kind 0 unwraps tr2 states for a downstream collector, kind 1 ignores the value and checks a qh0,
 * and any other kind hands a kl2 to a bo2.
 */
package net.peltetix.compass.support

import net.peltetix.compass.support.bo2
import net.peltetix.compass.support.e13
import net.peltetix.compass.support.ez0
import net.peltetix.compass.support.g92
import net.peltetix.compass.support.gg0
import net.peltetix.compass.support.kl2
import net.peltetix.compass.support.ox0
import net.peltetix.compass.support.pf2
import net.peltetix.compass.support.qh0
import net.peltetix.compass.support.tr2
import net.peltetix.compass.support.yn2

class CollectorWrapper public constructor(val target: Any?, val kind: Byte) : ez0<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                val originalCollector = target as ez0<Any?>
                // A g92 rethrows its b instead of emitting, so the error propagates out of emit;
                // ox0 and e13 are routed to pf2.k.
                when (val state = value as tr2<*>) {
                    is g92 -> throw state.b
                    is gg0 -> originalCollector.emit(state.b)
                    is ox0, is e13 -> pf2.k("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
            }

            1 -> {
                val wrapper = target as qh0
                val payload = wrapper.h.Q()
                if (payload !is ox0) {
                    wrapper.g(true)
                }
            }

            else -> {
                val item = value as kl2
                val callback = target as bo2
                callback.h = item
                // j is cleared before b() runs, so b() runs once each time j has been set, while e
                // is called for every item.
                if (callback.j) {
                    callback.j = false
                    callback.b()
                }
                callback.e(item.a.a, yn2.GENERAL)
            }
        }
    }

}
