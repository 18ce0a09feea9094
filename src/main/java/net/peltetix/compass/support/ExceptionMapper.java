/*
 * Never returns a value: rethrows the given StatusException as a MappedException carrying its
 * status code, message and original cause.
 */
package net.peltetix.compass.support;

public final class ExceptionMapper implements FutureFunction {
    public static final ExceptionMapper INSTANCE = new ExceptionMapper();

    @Override
    public final FutureHolder apply(Object args) {
        StatusException error = (StatusException) args;
        throw new MappedException(error.status.code, error.getMessage(), error);
    }
}
