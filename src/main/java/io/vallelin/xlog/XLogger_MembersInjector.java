/*
 * Writes a CrashManager and a LogRepository into an XLogger that already exists. injectMembers
 * takes both values from the two holders stored at construction, while the static inject methods
 * take values straight from the caller.
 */
package io.vallelin.xlog;

import a.a_2;

import io.vallelin.xlog.data.LogRepository;

/**
 * Fills the fields of an existing XLogger rather than constructing one. Those fields must be
 * visible from package io.vallelin.xlog, since they are written directly.
 */
public final class XLogger_MembersInjector implements a_2<XLogger> {
  private final javax.a.a_2<CrashManager> crashManagerProvider;

  private final javax.a.a_2<LogRepository> logRepositoryProvider;

  public XLogger_MembersInjector(
        javax.a.a_2<CrashManager> crashManagerProvider,
        javax.a.a_2<LogRepository> logRepositoryProvider) {
    this.crashManagerProvider = crashManagerProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  public static a_2<XLogger> create(
      javax.a.a_2<CrashManager> crashManagerProvider,
      javax.a.a_2<LogRepository> logRepositoryProvider) {
    return new XLogger_MembersInjector(crashManagerProvider, logRepositoryProvider);
  }

  @Override
  public final void injectMembers(XLogger instance) {
    // The crash manager is set before the repository. Each call reads the holders again, so
    // calling this twice on one logger replaces both fields.
    injectCrashManager(instance, crashManagerProvider.get());
    injectLogRepository(instance, logRepositoryProvider.get());
  }

  public static void injectCrashManager(XLogger instance, CrashManager crashManager) {
    // Overwrites any earlier value without checking it, so passing null clears the field.
    instance.crashManager = crashManager;
  }

  public static void injectLogRepository(XLogger instance, LogRepository logRepository) {
    instance.logRepository = logRepository;
  }
}
