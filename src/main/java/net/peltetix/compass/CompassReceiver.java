package net.peltetix.compass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;

import net.peltetix.compass.support.dd1;
import net.peltetix.compass.support.ss2;
import net.peltetix.compass.support.vx0;
import net.peltetix.compass.support.ConsentStatus;
import net.peltetix.compass.support.CrashlyticsLogger;
import net.peltetix.compass.support.FileTreeIterator;
import net.peltetix.compass.support.FileWalk;
import net.peltetix.compass.support.HashCombiner;
import net.peltetix.compass.support.IoDispatcher;
import net.peltetix.compass.support.LambdaDispatcher;
import net.peltetix.compass.support.LazyValue;
import net.peltetix.compass.support.PackageReplacedTask;
import net.peltetix.compass.support.RemoteConfig;
import net.peltetix.compass.support.ResultUtils;
import net.peltetix.compass.support.ServiceHolder;

/**
 * Re-arms widget auto-updates after boot or an app update, then checks consent on every broadcast
 * it receives.
 */
public class CompassReceiver extends BroadcastReceiver {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
    }

    // Recursively deletes every WebView data directory found in the given directory.
    public static void deleteWebViewFiles(File appDir) {
        File[] subFiles = appDir.listFiles();
        // listFiles() returns null when appDir isn't a readable directory. Nothing is deleted
        // then.
        if(subFiles != null) {
            ArrayList<File> webViewDirs = new ArrayList<>();
            for(File subFile : subFiles) {
                String subFilePath = subFile.getAbsolutePath();
                // Only direct children are tested. These match the per-process WebView directories
                // that CompassApplication creates from process names.
                if(ss2.Y(subFilePath, "webview_net.peltetix.compass", false)) {
                    webViewDirs.add(subFile);
                }
            }

            for(File webViewDir : webViewDirs) {
                try {
                    FileWalk walk = new FileWalk(webViewDir);
                    FileTreeIterator files = new FileTreeIterator(walk);
                    boolean success = true;
                    while(files.hasNext()) {
                        File file = (File) files.next();
                        // delete() comes first so it is always attempted, even after an earlier
                        // failure. A file already gone counts as deleted.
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
        vx0.f(context);
        Context ctx = context.getApplicationContext();
        if(dd1.e(intent.getAction(), "android.intent.action.BOOT_COMPLETED")) {
            CompassWidgetProvider.helper.refreshAutoUpdates(ctx);
        }

        if(dd1.e(intent.getAction(), "android.intent.action.MY_PACKAGE_REPLACED")) {
            CompassWidgetProvider.helper.refreshAutoUpdates(ctx);
            // goAsync() keeps the broadcast pending after onReceive returns, so the IO task can
            // finish it later.
            PendingResult pendingResult = this.goAsync();
            ResultUtils.launch(HashCombiner.scopeOf(IoDispatcher.INSTANCE), null, new PackageReplacedTask(ctx, this, pendingResult, null), 3);
        }

        // Runs for every action. Failures are only logged, so the receiver never throws. The
        // message shows "null" when there is no action.
        try {
            if(((ConsentStatus) ((LazyValue) ServiceHolder.from(ctx).consentStatus).get()).needsRefresh()) {
                ((RemoteConfig) RemoteConfig.defaultSettings.get()).execute(new LambdaDispatcher(ctx, ((byte) 6)));
            }
        }
        catch(Exception e) {
            CrashlyticsLogger.SANITIZER.getCrashlytics();
            CrashlyticsLogger.log("Unable to check consent on " + intent.getAction(), e);
        }
    }
}
