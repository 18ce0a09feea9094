/*
 * Checked exception that only wraps another throwable as its cause.
 */
package unnamed;

public final class ProtocolWrapperException extends Exception {
    public ProtocolWrapperException(Throwable th) {
        super(th);
    }
}
