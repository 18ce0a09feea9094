/*
 * Adapts BaseFuture to ScheduledFuture. The constructor schedules a task that refers back to this
 * wrapper, and delay and ordering queries go to the scheduled delegate that results.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledFutureWrapper extends BaseFuture implements ScheduledFuture {
    public final ScheduledFuture delegate;

    public ScheduledFutureWrapper(FutureScheduler future) {
        super();
        this.delegate = future.schedule(new RotationVectorHolder(this, (byte) 9));
    }

    @Override
    public final void onDone() {
        // When this future completes, it cancels the delegate. Interruption is requested only when
        // the state is a CancelledState marked as interrupted.
        this.delegate.cancel(this.state instanceof CancelledState && ((CancelledState) this.state).interrupted);
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        return this.delegate.getDelay(unit);
    }

    @Override
    public final int compareTo(Object object) {
        return this.delegate.compareTo((Delayed) object);
    }
}
