/*
 * Handles system broadcasts. On boot completion and after an app update it refreshes the widgets'
 * auto-updates. After an update it also hands further work to `PackageReplacedTask` on the IO
 * dispatcher, keeping the broadcast open with `goAsync`. For every broadcast it then checks
 * ad-consent status and fetches remote config when consent is required. `deleteWebViewFiles`
 * separately removes WebView data directories under a given folder.
 */
package net.peltetix.compass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import net.peltetix.compass.support.CrashlyticsLogger;
import net.peltetix.compass.support.LambdaDispatcher;
import net.peltetix.compass.support.PackageReplacedTask;
import net.peltetix.compass.support.RemoteConfig;

public class CompassReceiver extends BroadcastReceiver {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
    }

    // Recursively deletes every WebView data directory found in the given directory.
    public static void deleteWebViewFiles(File appDir) {
        // `listFiles` returns null for a non-directory or on an I/O error; nothing is then
        // deleted. Only direct children are matched, by a case-sensitive substring of the absolute
        // path.
        File[] subFiles = appDir.listFiles();
        if(subFiles != null) {
            ArrayList<File> webViewDirs = new ArrayList<>();
            for(File subFile : subFiles) {
                String subFilePath = subFile.getAbsolutePath();
                if(StringsKt.contains(subFilePath, "webview_net.peltetix.compass", false)) {
                    webViewDirs.add(subFile);
                }
            }

            for(File webViewDir : webViewDirs) {
                try {
                    // Bottom-up, so each directory is already empty when its turn comes.
                    Iterator<File> files = FilesKt.walkBottomUp(webViewDir).iterator();
                    boolean success = true;
                    while(files.hasNext()) {
                        File file = files.next();
                        // A file counts as removed if the delete succeeded or it is already gone;
                        // a failure does not stop the walk.
                        success = (file.delete() || !file.exists()) && success;
                    }
                }
                catch(Exception ignored) {
                }
            }
        }
    }

    @Override  // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        FirebaseApp.initializeApp(context);
        Context ctx = context.getApplicationContext();
        if(Intrinsics.areEqual(intent.getAction(), "android.intent.action.BOOT_COMPLETED")) {
            CompassWidgetProvider.helper.refreshAutoUpdates(ctx);
        }

        if(Intrinsics.areEqual(intent.getAction(), "android.intent.action.MY_PACKAGE_REPLACED")) {
            CompassWidgetProvider.helper.refreshAutoUpdates(ctx);
            // The pending result is handed to the coroutine task so the broadcast can be finished
            // after `onReceive` returns.
            PendingResult pendingResult = this.goAsync();
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PackageReplacedTask(ctx, this, pendingResult, null));
        }

        // Runs for every received action, not only the two above; any failure is logged together
        // with the action name instead of crashing the receiver.
        try {
            if(UserMessagingPlatform.getConsentInformation(ctx).getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                ((RemoteConfig) RemoteConfig.defaultSettings.get()).fetchAndActivate(new LambdaDispatcher(ctx, ((byte) 6)));
            }
        }
        catch(Exception e) {
            CrashlyticsLogger.log("Unable to check consent on " + intent.getAction(), e);
        }
    }
}
