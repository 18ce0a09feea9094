/*
 * Binder interface for receiving one Status result through onResult.
 */
package net.peltetix.compass.support;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface ResultListener extends IInterface {
    void onResult(Status result);
}
