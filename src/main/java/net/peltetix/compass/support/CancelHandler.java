/*
 * Wraps one object and a type code that together decide what cancellation does: code 0 cancels a
 * scheduled future, code 1 passes the cause to a callback, and any other code releases a resource.
 */
package net.peltetix.compass.support;

import java.util.concurrent.ScheduledFuture;

public final class CancelHandler implements CancelListener {
    public final byte typeCode;
    public final Object value;

    public CancelHandler(Object value, byte typeCode) {
        this.typeCode = typeCode;
        this.value = value;
    }

    @Override
    public final void dispose(Throwable th) {
        byte typeCode = this.typeCode;
        Object value = this.value;
        switch (typeCode) {
            // cancel(false) lets an already running task finish, and this branch ignores the
            // throwable.
            case 0:
                ((ScheduledFuture) value).cancel(false);
                return;
            case 1:
                ((ThrowableCallback) value).invoke(th);
                return;
            // Every code other than 0 and 1 lands here, so value must be a Releasable or the cast
            // throws.
            default:
                ((Releasable) value).release();
                return;
        }
    }

    @Override
    public final String toString() {
        byte typeCode = this.typeCode;
        Object value = this.value;
        switch (typeCode) {
            case 0:
                return "CancelFutureOnCancel[" + ((ScheduledFuture) value) + "]";
            case 1:
                return "CancelHandler.UserSupplied[" + ((ThrowableCallback) value).getClass().getSimpleName() + "@" + ResourceUtils.identityHex(this) + "]";
            default:
                return "DisposeOnCancel[" + ((Releasable) value) + "]";
        }
    }
}
