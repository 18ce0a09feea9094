package net.peltetix.compass.support;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

// Thrown to stop collecting a flow once no more elements are needed.
public final class FlowAbortedException
        extends CancellationException {
    public final transient FlowCollector collector;

    public FlowAbortedException(FlowCollector flowCollector) {
        super("Flow was aborted, no more elements needed");
        this.collector = flowCollector;
    }

    // Skips capturing a stack trace.
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
