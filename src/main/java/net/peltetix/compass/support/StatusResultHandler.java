/*
 * Passes a result's value to a listener when its status is 3, 4 or 5 and reports whether it did.
 * Errors are never handled, and any other status returns false without calling the delegate.
 */
package net.peltetix.compass.support;

public final class StatusResultHandler implements ResultHandler {
    public final ResultListener delegate;

    public StatusResultHandler(ResultListener resultListener) {
        this.delegate = resultListener;
    }

    @Override // net.peltetix.compass.support.ResultHandler
    public final boolean handleError(Exception error) {
        return false;
    }

    @Override // net.peltetix.compass.support.ResultHandler
    public final boolean handleResult(ApiResult result) {
        int status = result.status;
        if (status != 3 && status != 4 && status != 5) {
            return false;
        }
        this.delegate.deliver(result.value);
        return true;
    }
}
