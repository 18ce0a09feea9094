/*
 * Broadcast receiver that, for each intent it receives, calls StartupGuard.shouldSkip and does
 * nothing else.
 */
package net.peltetix.compass;

import android.content.Intent;

import unnamed.BaseReceiver;
import unnamed.StartupGuard;

public final class AltimeterBr extends BaseReceiver {
    @Override
    public final void onReceive(Intent intent) {
        StartupGuard.shouldSkip();
    }
}
