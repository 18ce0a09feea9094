/*
 * Interface for objects that hand out a ViewModelStore.
 */
package net.peltetix.compass.support;

import androidx.lifecycle.ViewModelStore;

public interface DescriptorProvider {
    ViewModelStore getDescriptor();
}
