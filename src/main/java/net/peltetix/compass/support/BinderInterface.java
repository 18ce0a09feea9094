/*
 * Declares an empty marker interface that extends Android's IInterface.
 */
package net.peltetix.compass.support;

import android.os.IInterface;

public interface BinderInterface extends IInterface {
}
