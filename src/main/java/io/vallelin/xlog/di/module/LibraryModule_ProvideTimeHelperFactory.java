/*
 * Returns the TimeHelper produced by LibraryModule.provideTimeHelper. get() and provideInstance
 * both funnel into proxyProvideTimeHelper, where the module is called and its result checked for
 * null. The module, set once in the constructor, is the only state, and no result is kept between
 * calls.
 */
package io.vallelin.xlog.di.module;

import a.a.Factory;
import a.a.Preconditions;

import io.vallelin.xlog.utils.TimeHelper;

public final class LibraryModule_ProvideTimeHelperFactory implements Factory<TimeHelper> {
  private final LibraryModule module;

  public LibraryModule_ProvideTimeHelperFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public TimeHelper get() {
    return provideInstance(module);
  }

  public static TimeHelper provideInstance(LibraryModule module) {
    return proxyProvideTimeHelper(module);
  }

  public static LibraryModule_ProvideTimeHelperFactory create(LibraryModule module) {
    return new LibraryModule_ProvideTimeHelperFactory(module);
  }

  public static TimeHelper proxyProvideTimeHelper(LibraryModule instance) {
    return Preconditions.checkNotNull(instance.provideTimeHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
