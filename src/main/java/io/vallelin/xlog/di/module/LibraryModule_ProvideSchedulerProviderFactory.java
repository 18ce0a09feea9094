/*
 * Hands out the BaseSchedulerProvider built by LibraryModule.provideSchedulerProvider. get(),
 * provideInstance and proxyProvideSchedulerProvider form one chain that ends in a module call. The
 * module is fixed at construction and is the only state.
 */
package io.vallelin.xlog.di.module;

import a.a.Factory;
import a.a.Preconditions;

import io.vallelin.xlog.scheduler.BaseSchedulerProvider;

public final class LibraryModule_ProvideSchedulerProviderFactory implements Factory<BaseSchedulerProvider> {
  private final LibraryModule module;

  public LibraryModule_ProvideSchedulerProviderFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public BaseSchedulerProvider get() {
    return provideInstance(module);
  }

  public static BaseSchedulerProvider provideInstance(LibraryModule module) {
    return proxyProvideSchedulerProvider(module);
  }

  public static LibraryModule_ProvideSchedulerProviderFactory create(LibraryModule module) {
    return new LibraryModule_ProvideSchedulerProviderFactory(module);
  }

  /**
   * Only the module's return value is checked for null; a null module fails earlier with
   * NullPointerException.
   */
  public static BaseSchedulerProvider proxyProvideSchedulerProvider(LibraryModule instance) {
    return Preconditions.checkNotNull(instance.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
