/*
 * Marker interface: an IInterface that declares no methods of its own.
 */
package net.peltetix.compass.support;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {}
