/*
 * Builds a CrashManager from a LogRepository, a RemoteConfig and a
 * Thread.UncaughtExceptionHandler, each held in an a_2 holder. get() forwards the three stored
 * holders to provideInstance, which reads one value from each and passes them to the CrashManager
 * constructor. create wraps holders in a new factory, and newCrashManager skips holders for
 * callers that already have the three values.
 */
package io.vallelin.xlog;

import a.a.b_2;

import io.vallelin.xlog.config.RemoteConfig;
import io.vallelin.xlog.data.LogRepository;

import javax.a.a_2;

public final class CrashManager_Factory implements b_2<CrashManager> {
  private final a_2<LogRepository> logRepositoryProvider;

  private final a_2<RemoteConfig> remoteConfigProvider;

  private final a_2<Thread.UncaughtExceptionHandler> currentExceptionHandlerProvider;

  public CrashManager_Factory(
      a_2<LogRepository> logRepositoryProvider,
      a_2<RemoteConfig> remoteConfigProvider,
      a_2<Thread.UncaughtExceptionHandler> currentExceptionHandlerProvider) {
    this.logRepositoryProvider = logRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.currentExceptionHandlerProvider = currentExceptionHandlerProvider;
  }

  @Override
  public final CrashManager get() {
    // Nothing is cached here, so every call reads the three holders again and constructs a new
    // CrashManager.
    return provideInstance(logRepositoryProvider, remoteConfigProvider, currentExceptionHandlerProvider);
  }

  public static CrashManager_Factory create(
      javax.a.a_2<LogRepository> logRepositoryProvider,
      javax.a.a_2<RemoteConfig> remoteConfigProvider,
      javax.a.a_2<Thread.UncaughtExceptionHandler> currentExceptionHandlerProvider) {
    return new CrashManager_Factory(logRepositoryProvider, remoteConfigProvider, currentExceptionHandlerProvider);
  }

  public static CrashManager newCrashManager(
      LogRepository logRepository, RemoteConfig remoteConfig, Thread.UncaughtExceptionHandler currentExceptionHandler) {
    return new CrashManager(logRepository, remoteConfig, currentExceptionHandler);
  }

  public static CrashManager provideInstance(
      javax.a.a_2<LogRepository> logRepositoryProvider,
      javax.a.a_2<RemoteConfig> remoteConfigProvider,
      javax.a.a_2<Thread.UncaughtExceptionHandler> currentExceptionHandlerProvider) {
    // Holders are read in constructor order: repository, then config, then handler. If any get()
    // throws, the exception propagates and no CrashManager is built.
    return new CrashManager(
        logRepositoryProvider.get(), remoteConfigProvider.get(), currentExceptionHandlerProvider.get());
  }
}
