/*
 * Turns one load into the cz0 that a() returns. After setting shared fields and calling d.c(), it
 * runs ny0 through a84.T with a timeout read from settings. A u21 outcome is wrapped by il1. An
 * m21 outcome is reported through resultHandler and returned as a FlowCollectWrapper of kind 1,
 * which emits one b12 value.
 */
package dramerex

import net.peltetix.compass.support.a84
import net.peltetix.compass.support.b12
import net.peltetix.compass.support.cz0
import net.peltetix.compass.support.fr3
import net.peltetix.compass.support.gy2
import net.peltetix.compass.support.ny0
import net.peltetix.compass.support.od3
import net.peltetix.compass.support.pb3
import net.peltetix.compass.support.tn0
import net.peltetix.compass.support.tr3
import net.peltetix.compass.support.vn0
import net.peltetix.compass.support.yp3
import net.peltetix.compass.support.FlowCollectWrapper

class AdLoader(
    name: String,
    code: Int,
    val adRequester: cc,
    val adConfig: yp3,
    val adRepository: em2,
    val dispatcher: s24,
    listener: fr3,
    val settings: iz0,
    val resultHandler: od3,
) : bt(name, code, dispatcher, listener) {

    override suspend fun a(): cz0<*> {
        // Share the dispatcher and this loader's details before loading.
        val session = p24.a()
        session.a = c
        val sessionInfo = c.b
        sessionInfo.a = a
        sessionInfo.c = b
        d.c()

        val outcome = try {
            // The timeout is read under a load-timeout key, with a default built from 5 and
            // vn0.MINUTES, and the result is cast to tn0.
            val timeoutDuration = settings.a("gads:load_timeout:milliseconds", pb3.s(5, vn0.MINUTES), `is`.`a$17`) as tn0
            a84.T(timeoutDuration, ny0(this, null, 5)) as tr3<*>
        } catch (e: gy2) {
            val context = adRequester.a()
            // A gy2 thrown while reading the timeout or loading is wrapped as a v21 failure,
            // reported and returned as a single-value flow, not rethrown.
            val failureResult = v21(e, 1)
            resultHandler.a(failureResult, context)
            return FlowCollectWrapper(b12(failureResult, context), 1)
        }


        return when (outcome) {
            is u21 -> {
                // On u21, its b is taken as the loaded flow and wrapped by il1 together with this
                // loader.
                val loadedAd = outcome.b as cz0<*>
                il1(loadedAd, this, 0)
            }
            is m21 -> {
                val context = adRequester.a()
                resultHandler.a(outcome, context)
                FlowCollectWrapper(b12(outcome, context), 1)
            }
        }
    }
}
