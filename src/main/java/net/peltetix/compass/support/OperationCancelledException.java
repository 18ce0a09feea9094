/*
 * CancellationException that carries a FlowCollector; the field is transient, so Java
 * serialization leaves it out.
 */
package net.peltetix.compass.support;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

public final class OperationCancelledException
        extends CancellationException {
    public final transient FlowCollector reason;

    public OperationCancelledException(String str, FlowCollector binaryOp) {
        super(str);
        this.reason = binaryOp;
    }
}
