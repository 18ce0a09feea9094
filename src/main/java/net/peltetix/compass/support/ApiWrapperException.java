/*
 * Wraps a WrappedError as an exception by handing it to Source.
 */
package net.peltetix.compass.support;

public final class ApiWrapperException extends Source {

    public ApiWrapperException(WrappedError exception) {
        super(exception);
    }

}
