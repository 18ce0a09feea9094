/*
 * A binder-style callback interface that receives one Bundle result.
 */
package net.peltetix.compass.support;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleCallback extends IInterface {
    void onResult(Bundle bundle);
}
