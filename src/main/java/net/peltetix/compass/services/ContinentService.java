/*
 * Service that cannot be bound: onBind forwards to bindUnsupported, which throws Kotlin's
 * NotImplementedError on every call, while onUnbind keeps the platform's default result.
 */
package net.peltetix.compass.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import kotlin.NotImplementedError;

public final class ContinentService extends Service {
    public final IBinder bindUnsupported(Intent intent) {
        throw new NotImplementedError();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return bindUnsupported(intent);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
