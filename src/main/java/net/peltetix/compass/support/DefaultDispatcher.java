/*
 * Provides one shared dispatcher whose WorkerScheduler is built once, in the static block, from
 * the pool sizes, keep-alive and name in SchedulerConfig. Normal and yielded tasks both go to that
 * scheduler and differ only in the third argument. Closing the dispatcher always throws.
 */
package net.peltetix.compass.support;

public final class DefaultDispatcher extends ExecutorDispatcher {
   public static final DefaultDispatcher INSTANCE;
   public WorkerScheduler scheduler;

   @Override
   public void close() {
      throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
   }

   @Override
   public void dispatch(DispatchContext context, Runnable block) {
      WorkerScheduler.dispatch(this.scheduler, block, 6);
   }

   @Override
   public void dispatchYield(DispatchContext context, Runnable block) {
      WorkerScheduler.dispatch(this.scheduler, block, 2);
   }

   @Override
   public BaseDispatcher limitedParallelism(int parallelism,
       String name) {
      // A parallelism of 1 is checked and used whatever value is passed. When corePoolSize is at
      // most 1, this dispatcher is returned, or a named wrapper of it; otherwise the superclass
      // builds the limited view.
      ResourceUtils.checkParallelism(1);
      return 1 >= SchedulerConfig.corePoolSize ? name != null ? new NamedDispatcher(this, name) : this : super.limitedParallelism(1, name);
   }

   @Override
   public String toString() {
      return "Dispatchers.Default";
   }

   static {
      // INSTANCE is assigned only after its scheduler exists, so no caller sees it without one.
      int corePoolSize = SchedulerConfig.corePoolSize;
      int maxPoolSize = SchedulerConfig.maxPoolSize;
      long idleWorkerKeepAliveNs = SchedulerConfig.idleWorkerKeepAliveNs;
      String schedulerName = SchedulerConfig.schedulerName;
      DefaultDispatcher dispatcher = new DefaultDispatcher();
      dispatcher.scheduler = new WorkerScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName);
      INSTANCE = dispatcher;
   }
}
