/*
 * Supplies the ExecutorService made by LibraryModule.provideSingleExecutor, reached through get(),
 * the static provideInstance or proxyProvideSingleExecutor. Nothing here caches the executor, so
 * each get() returns whatever the module returns on that call.
 */
package io.vallelin.xlog.di.module;

import a.a.Factory;
import a.a.Preconditions;

import java.util.concurrent.ExecutorService;

public final class LibraryModule_ProvideSingleExecutorFactory implements Factory<ExecutorService> {
  private final LibraryModule module;

  public LibraryModule_ProvideSingleExecutorFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public ExecutorService get() {
    return provideInstance(module);
  }

  public static ExecutorService provideInstance(LibraryModule module) {
    return proxyProvideSingleExecutor(module);
  }

  public static LibraryModule_ProvideSingleExecutorFactory create(LibraryModule module) {
    return new LibraryModule_ProvideSingleExecutorFactory(module);
  }

  /**
   * A null executor from the module goes to Preconditions.checkNotNull; this code neither starts
   * nor shuts down the executor.
   */
  public static ExecutorService proxyProvideSingleExecutor(LibraryModule instance) {
    return Preconditions.checkNotNull(instance.provideSingleExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
