/*
 * Marker interface extending Android's IInterface, adding no members of its own.
 */
package net.peltetix.compass.support;

import android.os.IInterface;

public interface RemoteService extends IInterface {

}
