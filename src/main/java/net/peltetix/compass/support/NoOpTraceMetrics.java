/*
 * Implements UiThreadMetrics with every getter returning null, so callers get no timing data and
 * must accept null rather than zero or an empty list.
 */
package net.peltetix.compass.support;

import java.util.List;

public final class NoOpTraceMetrics implements UiThreadMetrics {
    @Override
    public final Long getTotalTimeInUiThreadMillis() {
        return null;
    }

    @Override
    public final Long getMaxTimePerTaskInUiThreadMillis() {
        return null;
    }

    @Override
    public final List getUiThreadTaskTimes() {
        return null;
    }

    @Override
    public final List getBlockingTaskTimes() {
        return null;
    }
}
