package net.peltetix.compass.support;

import java.util.concurrent.CancellationException;

public final class OperationCancelledException
        extends CancellationException {
    public final transient CancellationToken reason;

    public OperationCancelledException(String str, CancellationToken binaryOp) {
        super(str);
        this.reason = binaryOp;
    }
}
