/*
 * Adapts a ScheduledExecutorService so that every scheduled job is wrapped before it reaches the
 * delegate. One-shot runnables and callables become a ListenableTask, and periodic jobs become a
 * RepeatingTask. Each wrapped task is paired with the delegate's ScheduledFuture in a
 * ScheduledTaskFuture. close shuts the service down and blocks until it terminates.
 */
package net.peltetix.compass.support;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledExecutorWrapper extends ExecutorDecorator implements ScheduledExecutorService {

  public final ScheduledExecutorService delegate;

  public ScheduledExecutorWrapper(ScheduledExecutorService delegate) {
    super(delegate);
    this.delegate = delegate;
  }

  @Override
  public void close() {
    if (this == ForkJoinPool.commonPool()) {
      return;
    }
    boolean terminated = isTerminated();
    if (!terminated) {
      shutdown();
      boolean interrupted = false;
      while (!terminated) {
        try {
          // Waits in one-day steps until termination. The first interrupt triggers shutdownNow
          // once and the loop keeps waiting; after the loop, the interrupt flag is set again on
          // the current thread.
          terminated = awaitTermination(1L, TimeUnit.DAYS);
        } catch (InterruptedException e) {
          if (!interrupted) {
            shutdownNow();
            interrupted = true;
          }
        }
      }
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }

  @Override
  public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
    // The Runnable becomes a Callable that returns null, so both one-shot overloads share
    // ListenableTask.
    ListenableTask task = new ListenableTask(Executors.callable(command, null));
    return new ScheduledTaskFuture(task, delegate.schedule(task, delay, unit));
  }

  @Override
  public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
    ListenableTask task = new ListenableTask(callable);
    return new ScheduledTaskFuture(task, delegate.schedule(task, delay, unit));
  }

  @Override
  public ScheduledFuture<?> scheduleAtFixedRate(
      Runnable command, long initialDelay, long period, TimeUnit unit) {
    // Periodic jobs use RepeatingTask instead and pass the same timing arguments to the delegate's
    // matching method.
    RepeatingTask task = new RepeatingTask(command);
    return new ScheduledTaskFuture(task, delegate.scheduleAtFixedRate(task, initialDelay, period, unit));
  }

  @Override
  public ScheduledFuture<?> scheduleWithFixedDelay(
      Runnable command, long initialDelay, long delay, TimeUnit unit) {
    RepeatingTask task = new RepeatingTask(command);
    return new ScheduledTaskFuture(task, delegate.scheduleWithFixedDelay(task, initialDelay, delay, unit));
  }

}
