/*
 * Builds, once when the class loads, a dispatcher on the shared IoScheduler whose parallelism is
 * read through SystemProps under the kotlinx.coroutines.io.parallelism property name.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved out of IoDispatcher as they were: kinds and members that no app path
 * reaches, with the imports they used. They stand here as plain source, and this file is left out
 * of the build.
 */
public final class IoDispatcherLibrary {
  static {
    IoScheduler v = IoScheduler.INSTANCE;
    int i = CpuInfo.CORE_COUNT;
      // At least 64, or the CPU core count if that is greater
      int defaultParallelism = Math.max(64, i);
      String property_kotlinx_coroutines_io_parallelism = "kotlinx.coroutines.io.parallelism";
      // defaultParallelism goes in alongside the property name; with 8 cores it is max(64, 8) =
      // 64, and with 128 cores it is 128.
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
