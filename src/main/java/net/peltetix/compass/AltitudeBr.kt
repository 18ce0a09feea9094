package net.peltetix.compass

import android.content.Intent
import unnamed.hb2
import unnamed.hm3
import unnamed.kc3
import unnamed.BaseReceiver
import unnamed.StartupGuard

class AltitudeBr : BaseReceiver() {

    override fun onReceive(intent: Intent) {
        // Acts only on the "climax" action, and only while StartupGuard.shouldSkip() is false.
        if (intent.action == "climax") {
            if (!StartupGuard.shouldSkip()) {
                hb2.d(kc3.b.value as hb2, null, hm3(this, intent,null), 3)
            }
        }
    }

}
