package net.peltetix.compass.support;

import java.util.concurrent.Executor;

public final class IoDispatcher extends ExecutorDispatcherBase implements Executor {


    public static final IoDispatcher INSTANCE = new IoDispatcher();



    @Override
    public final TaskDispatcher limitedDispatcher(int parallelism, String name) {
        return IoScheduler.INSTANCE.limitedDispatcher(1, name);
    }

    @Override
    public final void execute(Runnable runnable) {
         this.submit(EmptyContext.INSTANCE, runnable);
    }

    @Override
    public final void dispatch(DispatchContext context, Runnable runnable) {
        dispatcher.dispatch(context, runnable);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }


    public static final TaskDispatcher dispatcher;

    @Override
    public final void close() {
        throw new IllegalStateException("Cannot be invoked on Dispatchers.IO");
    }


  static {
    IoScheduler v = IoScheduler.INSTANCE;
    int i = CpuInfo.CORE_COUNT;
      // At least 64, or the CPU core count if that is greater
      int defaultParallelism = Math.max(64, i);
      String property_kotlinx_coroutines_io_parallelism = "kotlinx.coroutines.io.parallelism";
      dispatcher = v.limitedDispatcher(
              SystemProps.intProperty(
                      defaultParallelism,
                      property_kotlinx_coroutines_io_parallelism,
                      12
              ),
              null
      );
  }
}
