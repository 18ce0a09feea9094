/*
 * Reports whether the current process is a secondary one by looking for ':' in its name.
 */
package unnamed;

import android.app.Application;
import android.os.Build;

/**
 * Start-up guard of the init providers and receivers: they skip their work in a secondary process
 * of the app (a process name with a ':' suffix), where the app's main state is not set up.
 */
public final class StartupGuard {

    private StartupGuard() {
    }

    public static boolean shouldSkip() {
        // Application.getProcessName exists only from API 28, so older devices never skip.
        if (Build.VERSION.SDK_INT < 28) {
            return false;
        }
        String process = Application.getProcessName();
        return process != null && process.indexOf(':') >= 0;
    }
}
