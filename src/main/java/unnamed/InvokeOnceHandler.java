/*
 * A job node that runs its ThrowableCallback at most once when cancelled, using a compare-and-swap
 * on an int field found through Unsafe.
 */
package unnamed;

public final class InvokeOnceHandler extends JobNodeBase {
    public final ThrowableCallback handler;
    private volatile int _invoked$volatile;

    public InvokeOnceHandler(ThrowableCallback m) {
        handler = m;
    }

    @Override
    public final boolean needsCancellation() {
        return true;
    }

    @Override
    public final void onCancelled(Throwable th) {
        // Only the call that moves the flag from 0 to 1 invokes the handler, so later or racing
        // calls do nothing.
        if (UnsafeAccess.unsafe.compareAndSwapInt(this, INVOKED_OFFSET, 0, 1)) {
            handler.invoke(th);
        }
    }

    public static final long INVOKED_OFFSET;
    static {
        try {
            // The name string must match the declared field, or class initialization fails and the
            // failure is rethrown unchecked.
            INVOKED_OFFSET = UnsafeAccess.unsafe.objectFieldOffset(InvokeOnceHandler.class.getDeclaredField("_invoked$volatile"));
        }
        catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
