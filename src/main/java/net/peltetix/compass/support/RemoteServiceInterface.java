/*
 * Declares an empty IInterface subtype for remote service interfaces reached through Binder.
 */
package net.peltetix.compass.support;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {
}
