/*
 * Supplies the HttpLoggingInterceptor that LibraryModule.provideHeaderInterceptor builds. Both the
 * instance method get() and the static provideInstance end in proxyProvideHeaderInterceptor. The
 * module, fixed at construction, is the only state, and each call asks the module again without
 * keeping the result.
 */
package io.vallelin.xlog.di.module;

import a.a.Factory;
import a.a.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LibraryModule_ProvideHeaderInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final LibraryModule module;

  public LibraryModule_ProvideHeaderInterceptorFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideInstance(module);
  }

  public static HttpLoggingInterceptor provideInstance(LibraryModule module) {
    return proxyProvideHeaderInterceptor(module);
  }

  public static LibraryModule_ProvideHeaderInterceptorFactory create(LibraryModule module) {
    return new LibraryModule_ProvideHeaderInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor proxyProvideHeaderInterceptor(LibraryModule instance) {
    return Preconditions.checkNotNull(instance.provideHeaderInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
