/*
 * Subclass of BaseViewModelFactory whose only constructor passes a SavedStateOwner delegate to the
 * superclass.
 */
package net.peltetix.compass.support;

import androidx.annotation.NonNull;

public final class ScopedViewModelFactory extends BaseViewModelFactory {

    public ScopedViewModelFactory(@NonNull SavedStateOwner delegate) {
        super(delegate);
    }
}
