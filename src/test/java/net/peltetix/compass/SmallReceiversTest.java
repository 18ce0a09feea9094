/*
 * Sends the receivers their broadcasts through the application and checks the results on disk and
 * in WorkManager. Both tests poll for up to about 5 seconds, since the broadcast's effects may
 * finish after the main looper is idle. The update test places one WebView folder and one other
 * folder, and the widget test clears all work first so that any job found afterwards came from the
 * broadcast.
 */
package net.peltetix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The small receivers as Android sends them their broadcasts: after an app update the
 * WebView data of every process goes and other data stays; the "climax" broadcast runs the altitude
 * check, which queues the widget's location job while a widget is placed.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallReceiversTest {

    @Test
    public void appUpdateDeletesWebViewData() throws Exception {
        Application app = (Application) AndroidStart.installProviders();
        // The WebView folder name carries a process suffix after a colon and contains a Cookies
        // file, so a folder that is not empty must be removed.
        File webView = new File(app.getDataDir(), "app_webview_net.peltetix.compass:ar/Default");
        File other = new File(app.getDataDir(), "databases");
        assertTrue(webView.mkdirs() && new File(webView, "Cookies").createNewFile());
        other.mkdirs();
        // Setting the package means only this app receives the broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        // The whole per-process WebView folder, the parent of Default, must be gone, while the
        // databases folder stays.
        for (int i = 0; i < 100 && webView.getParentFile().exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(webView.getParentFile().exists());
        assertTrue(other.exists());
    }

    @Test
    public void climaxQueuesTheWidgetLocationJob() throws Exception {
        Application app = (Application) AndroidStart.installProviders();
        // A placed widget is what lets the broadcast queue the location job.
        Shadows.shadowOf(android.appwidget.AppWidgetManager.getInstance(app))
                .createWidget(CompassWidgetProvider.class, R.layout.widget_layout);
        // Cancelling all work first, and waiting up to 10 seconds for it, means the job counted
        // below came from this broadcast.
        WorkManager.getInstance(app).cancelAllWork().getResult().get(10, TimeUnit.SECONDS);
        app.sendBroadcast(new Intent("climax").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        List<WorkInfo> work = List.of();
        // The loop runs while the unique work has no unfinished entry. It starts from an empty
        // list, so the first round always queries.
        for (int i = 0; i < 100 && work.stream().noneMatch(w -> !w.getState().isFinished()); i++) {
            Thread.sleep(50);
            work = WorkManager.getInstance(app)
                    .getWorkInfosForUniqueWork("net.peltetix.compass.LocationWorker.NAME").get(10, TimeUnit.SECONDS);
        }
        // Exactly one job under the unique name must be unfinished, so the broadcast queued the
        // job once.
        assertEquals(1, work.stream().filter(w -> !w.getState().isFinished()).count());
    }
}
