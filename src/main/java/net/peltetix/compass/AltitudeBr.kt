package net.peltetix.compass

import android.content.Intent
import unnamed.hb2
import unnamed.hm3
import unnamed.kc3
import unnamed.ql4
import unnamed.xh4

class AltitudeBr : ql4() {

    override fun a(intent: Intent) {
        // Acts only on the "climax" action, and only while xh4.a() is false.
        if (intent.action == "climax") {
            if (!xh4.a()) {
                hb2.d(kc3.b.value as hb2, null, hm3(this, intent,null), 3)
            }
        }
    }

}
