/*
 * FutureTaskBase that also acts as a ScheduledFuture. Its delay is always zero and compareTo
 * always returns -1, so it reports itself as due now and ordered first.
 */
package net.peltetix.compass.support;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedFutureTask extends FutureTaskBase implements ScheduledFuture {

    @Override
    public final int compareTo(Object obj) {
        return -1;
    }

    @Override // java.util.concurrent.Delayed
    public final long getDelay(TimeUnit timeUnit) {
        return 0L;
    }

    public DelayedFutureTask(Object obj, byte b) {
        super(obj, b);
    }
}
