/*
 * Broadcast receiver whose onReceive does nothing with the intent it gets.
 */
package net.peltetix.compass;

import android.content.Intent;

import unnamed.BaseReceiver;

public final class HorizonBr extends BaseReceiver {
    @Override
    public final void onReceive(Intent intent) {
    }
}
