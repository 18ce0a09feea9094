/*
 * Assembles a LogRepository from eleven dependencies, keeping one a_2 holder per dependency. The
 * constructor only stores the holders. get() hands all of them to provideInstance, which reads
 * each holder once and passes the results by position to the LogRepository constructor.
 * newLogRepository does the same for callers that already hold the values. Position is the only
 * thing tying a holder to a constructor parameter. Reordering a parameter therefore means changing
 * the constructor, create, newLogRepository and provideInstance together.
 */
package io.vallelin.xlog.data;

import a.a.b_2;

import android.content.SharedPreferences;

import io.vallelin.xlog.config.RemoteConfig;
import io.vallelin.xlog.network.LogDataSource;
import io.vallelin.xlog.network.exception.ObjectEncoder;
import io.vallelin.xlog.persistence.exceptionlog.ExceptionLogDao;
import io.vallelin.xlog.persistence.log.LogDao;
import io.vallelin.xlog.scheduler.BaseSchedulerProvider;
import io.vallelin.xlog.utils.ExceptionHelper;
import io.vallelin.xlog.utils.TimeHelper;

import java.util.concurrent.ExecutorService;

import javax.a.a_2;

public final class LogRepository_Factory implements b_2<LogRepository> {
  private final a_2<ExceptionHelper> exceptionHelperProvider;

  private final a_2<ObjectEncoder> objectEncoderProvider;

  private final a_2<RemoteConfig> remoteConfigProvider;

  /**
   * Exception records go through this DAO holder; log entries use logDaoProvider below. Both reach
   * the repository as separate arguments.
   */
  private final a_2<ExceptionLogDao> exceptionDaoProvider;

  private final a_2<LogDao> logDaoProvider;

  /**
   * Supplies the ExecutorService handed to the repository. This factory never calls shutdown on
   * it, and leaves its lifecycle to whoever owns it.
   */
  private final a_2<ExecutorService> executorProvider;

  private final a_2<SharedPreferences> sharedPreferencesProvider;

  /**
   * Declared as the LogDataSource type, so the repository receives whatever implementation this
   * holder returns.
   */
  private final a_2<LogDataSource> logRemoteSourceProvider;

  private final a_2<TimeHelper> timeHelperProvider;

  /**
   * Holds a BaseSchedulerProvider rather than a scheduler, and the repository receives that
   * provider object as is.
   */
  private final a_2<BaseSchedulerProvider> schedulerProvider;

  private final a_2<Device> deviceProvider;

  /**
   * Holders are stored without being read or checked for null. No dependency is built until get()
   * or provideInstance runs.
   */
  public LogRepository_Factory(
      a_2<ExceptionHelper> exceptionHelperProvider,
      a_2<ObjectEncoder> objectEncoderProvider,
      a_2<RemoteConfig> remoteConfigProvider,
      a_2<ExceptionLogDao> exceptionDaoProvider,
      a_2<LogDao> logDaoProvider,
      a_2<ExecutorService> executorProvider,
      a_2<SharedPreferences> sharedPreferencesProvider,
      a_2<LogDataSource> logRemoteSourceProvider,
      a_2<TimeHelper> timeHelperProvider,
      a_2<BaseSchedulerProvider> schedulerProvider,
      a_2<Device> deviceProvider) {
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.objectEncoderProvider = objectEncoderProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.exceptionDaoProvider = exceptionDaoProvider;
    this.logDaoProvider = logDaoProvider;
    this.executorProvider = executorProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logRemoteSourceProvider = logRemoteSourceProvider;
    this.timeHelperProvider = timeHelperProvider;
    this.schedulerProvider = schedulerProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public final LogRepository get() {
    // Each call reads all eleven holders again and returns a new LogRepository. Sharing any
    // dependency across calls depends only on what each holder returns.
    return provideInstance(exceptionHelperProvider, objectEncoderProvider, remoteConfigProvider, exceptionDaoProvider, logDaoProvider, executorProvider, sharedPreferencesProvider, logRemoteSourceProvider, timeHelperProvider, schedulerProvider, deviceProvider);
  }

  public static LogRepository_Factory create(
      javax.a.a_2<ExceptionHelper> exceptionHelperProvider,
      javax.a.a_2<ObjectEncoder> objectEncoderProvider,
      javax.a.a_2<RemoteConfig> remoteConfigProvider,
      javax.a.a_2<ExceptionLogDao> exceptionDaoProvider,
      javax.a.a_2<LogDao> logDaoProvider,
      javax.a.a_2<ExecutorService> executorProvider,
      javax.a.a_2<SharedPreferences> sharedPreferencesProvider,
      javax.a.a_2<LogDataSource> logRemoteSourceProvider,
      javax.a.a_2<TimeHelper> timeHelperProvider,
      javax.a.a_2<BaseSchedulerProvider> schedulerProvider,
      javax.a.a_2<Device> deviceProvider) {
    return new LogRepository_Factory(exceptionHelperProvider, objectEncoderProvider, remoteConfigProvider, exceptionDaoProvider, logDaoProvider, executorProvider, sharedPreferencesProvider, logRemoteSourceProvider, timeHelperProvider, schedulerProvider, deviceProvider);
  }

  public static LogRepository newLogRepository(
      ExceptionHelper exceptionHelper,
      ObjectEncoder objectEncoder,
      RemoteConfig remoteConfig,
      ExceptionLogDao exceptionDao,
      LogDao logDao,
      ExecutorService executor,
      SharedPreferences sharedPreferences,
      LogDataSource logRemoteSource,
      TimeHelper timeHelper,
      BaseSchedulerProvider schedulerProvider,
      Device device) {
    // Argument order matches provideInstance exactly. Any change to the LogRepository constructor
    // has to be mirrored in both methods.
    return new LogRepository(exceptionHelper, objectEncoder, remoteConfig, exceptionDao, logDao, executor, sharedPreferences, logRemoteSource, timeHelper, schedulerProvider, device);
  }

  public static LogRepository provideInstance(
      javax.a.a_2<ExceptionHelper> exceptionHelperProvider,
      javax.a.a_2<ObjectEncoder> objectEncoderProvider,
      javax.a.a_2<RemoteConfig> remoteConfigProvider,
      javax.a.a_2<ExceptionLogDao> exceptionDaoProvider,
      javax.a.a_2<LogDao> logDaoProvider,
      javax.a.a_2<ExecutorService> executorProvider,
      javax.a.a_2<SharedPreferences> sharedPreferencesProvider,
      javax.a.a_2<LogDataSource> logRemoteSourceProvider,
      javax.a.a_2<TimeHelper> timeHelperProvider,
      javax.a.a_2<BaseSchedulerProvider> schedulerProvider,
      javax.a.a_2<Device> deviceProvider) {
    // Holders are read left to right in parameter order. If one throws, the earlier holders have
    // already been read and no repository is returned.
    return new LogRepository(exceptionHelperProvider.get(), objectEncoderProvider.get(), remoteConfigProvider.get(), exceptionDaoProvider.get(), logDaoProvider.get(), executorProvider.get(), sharedPreferencesProvider.get(), logRemoteSourceProvider.get(), timeHelperProvider.get(), schedulerProvider.get(), deviceProvider.get());
  }
}
