/*
 * Flow slot that one collector can hold at a time. acquire succeeds only while the reference is
 * empty and then stores a marker in it; release clears the reference again.
 */
package net.peltetix.compass.support;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleUseGuard extends FlowSlot {
    public final AtomicReference holder = new AtomicReference((Object) null);

    @Override
    public final boolean acquire(SharedFlowBase flowBase) {
        StateHolderFlow flow = (StateHolderFlow) flowBase;
        AtomicReference atomicReference = this.holder;
        if (atomicReference.get() != null) {
            return false;
        }
        atomicReference.set(RegexUtils.EMPTY_MARKER);
        return true;
    }

    @Override
    public final Resumable[] release(SharedFlowBase flowBase) {
        StateHolderFlow flow = (StateHolderFlow) flowBase;
        // Setting the reference back to null lets the next acquire succeed.
        this.holder.set((Object) null);
        return AdSizeFactory.NO_RESUMES;
    }
}
