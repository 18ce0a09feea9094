/*
 * Builds a LogRemoteSource by asking LibraryModule.provideLogRemoteSource to combine a LogApi and
 * an ExceptionApi taken from two injected providers. get() forwards the stored module and
 * providers to provideInstance. That method resolves both providers and hands the instances to
 * proxyProvideLogRemoteSource for the module call and null check. The fields are final and set
 * once, so one factory keeps the same module and providers, yet each get() resolves the providers
 * and calls the module again.
 */
package io.vallelin.xlog.di.module;

import a.a.Factory;
import a.a.Preconditions;

import io.vallelin.xlog.network.LogRemoteSource;
import io.vallelin.xlog.network.exception.ExceptionApi;
import io.vallelin.xlog.network.log.LogApi;

import javax.inject.Provider;

public final class LibraryModule_ProvideLogRemoteSourceFactory implements Factory<LogRemoteSource> {
  private final LibraryModule module;

  private final Provider<LogApi> logApiProvider;

  private final Provider<ExceptionApi> exceptionApiProvider;

  public LibraryModule_ProvideLogRemoteSourceFactory(LibraryModule module,
      Provider<LogApi> logApiProvider, Provider<ExceptionApi> exceptionApiProvider) {
    this.module = module;
    this.logApiProvider = logApiProvider;
    this.exceptionApiProvider = exceptionApiProvider;
  }

  @Override
  public LogRemoteSource get() {
    return provideInstance(module, logApiProvider, exceptionApiProvider);
  }

  public static LogRemoteSource provideInstance(LibraryModule module, Provider<LogApi> logApiProvider, Provider<ExceptionApi> exceptionApiProvider) {
    // Java evaluates arguments left to right, so logApiProvider.get() runs before
    // exceptionApiProvider.get(); neither value is checked for null here.
    return proxyProvideLogRemoteSource(module, logApiProvider.get(), exceptionApiProvider.get());
  }

  public static LibraryModule_ProvideLogRemoteSourceFactory create(LibraryModule module, Provider<LogApi> logApiProvider, Provider<ExceptionApi> exceptionApiProvider) {
    return new LibraryModule_ProvideLogRemoteSourceFactory(module, logApiProvider, exceptionApiProvider);
  }

  public static LogRemoteSource proxyProvideLogRemoteSource(LibraryModule instance, LogApi logApi, ExceptionApi exceptionApi) {
    return Preconditions.checkNotNull(instance.provideLogRemoteSource(logApi, exceptionApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
