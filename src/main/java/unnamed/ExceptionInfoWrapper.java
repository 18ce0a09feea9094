/*
 * Exception carrying another exception as its cause, plus an ExceptionInfo detail.
 */
package unnamed;

public final class ExceptionInfoWrapper extends Exception {
    public final ExceptionInfo detail;

    public ExceptionInfoWrapper(Exception referenceException, ExceptionInfo excInfo) {
        super(referenceException);
        this.detail = excInfo;
    }
}
