package net.peltetix.compass

import android.content.Intent
import unnamed.TaskLauncher
import unnamed.AltitudeCheckTask
import unnamed.ApplicationScope
import unnamed.BaseReceiver
import unnamed.StartupGuard

class AltitudeBr : BaseReceiver() {

    override fun onReceive(intent: Intent) {
        // Acts only on the "climax" action, and only while StartupGuard.shouldSkip() is false.
        if (intent.action == "climax") {
            if (!StartupGuard.shouldSkip()) {
                TaskLauncher.launch(ApplicationScope.get(), null, AltitudeCheckTask(this, intent,null), 3)
            }
        }
    }

}
