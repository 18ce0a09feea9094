/*
 * Sends the boot broadcast and reads back WorkManager's unique work under CompassWorker.NAME;
 * exactly one entry means the receiver enqueued it once.
 */
package net.peltetix.compass;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Boot, as Android sends it, schedules the worker. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {

    @Test
    public void bootSchedulesTheWorker() throws Exception {
        Application app = (Application) AndroidStart.installProviders();
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        // Idle, so the receiver runs before the work is queried.
        ShadowLooper.idleMainLooper();
        List<WorkInfo> work = WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork(CompassWorker.NAME).get(10, TimeUnit.SECONDS);
        assertEquals(1, work.size());
    }
}
