/*
 * Gives FutureCore the standard future methods: isCancelled checks whether the stored value is a
 * Cancellation, and both get variants hand off to the blocking waits, the timed one with its
 * limit.
 */
package net.peltetix.compass.support;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class AbstractFutureBase extends FutureCore {

	@Override
	public final boolean isCancelled() {
		return value instanceof Cancellation;
	}

	@Override
	public final Object get() throws InterruptedException {
		return blockingGet();
	}

	@Override
	public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
		return blockingGetWithTimeout(timeout, timeUnit);
	}
}
