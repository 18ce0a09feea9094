/*
 * Wires the library's object graph and fills an XLogger with a CrashManager and a LogRepository.
 * The Builder collects a Context and ConfigSettings, both of which are required, and creates the
 * four module objects. build() hands the Builder to the private constructor, whose initialize()
 * assigns every provider field once, in dependency order, from the modules and from fields
 * assigned earlier. inject(XLogger) reads the crash manager and repository providers and writes
 * both into the logger through XLogger_MembersInjector's static setters. Some factories are stored
 * as create returns them, and others are first passed through a.a.a_2.a. Editing a line should
 * keep whichever of the two forms it has.
 */
package io.vallelin.xlog.di.component;

import a.a.c_2;
import a.a.e;

import android.content.Context;
import android.content.SharedPreferences;

import io.vallelin.xlog.CrashManager;
import io.vallelin.xlog.XLogger;
import io.vallelin.xlog.XLogger_MembersInjector;
import io.vallelin.xlog.config.RemoteConfig;
import io.vallelin.xlog.data.ConfigSettings;
import io.vallelin.xlog.data.Device;
import io.vallelin.xlog.data.LogRepository;
import io.vallelin.xlog.di.module.ExceptionNetworkModule;
import io.vallelin.xlog.di.module.ExceptionNetworkModule_ProvideLogApiFactory;
import io.vallelin.xlog.di.module.ExceptionNetworkModule_ProvideOkhttpClientFactory;
import io.vallelin.xlog.di.module.ExceptionNetworkModule_ProvideRetrofitBuilderFactory;
import io.vallelin.xlog.di.module.LibraryModule;
import io.vallelin.xlog.di.module.LibraryModule_ProvideBodyInterceptorFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideCrashManagerFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideDefaultUncaughtExceptionHandlerFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideDeviceFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideExceptionHelperFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideGsonFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideGzipInterceptorFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideHeaderInterceptorFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideLogRemoteSourceFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideRemoteConfigFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideSchedulerProviderFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideSharedPreferencesFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideSingleExecutorFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideTimeHelperFactory;
import io.vallelin.xlog.di.module.LogNetworkModule;
import io.vallelin.xlog.di.module.LogNetworkModule_ProvideLogApiFactory;
import io.vallelin.xlog.di.module.LogNetworkModule_ProvideOkhttpClientFactory;
import io.vallelin.xlog.di.module.LogNetworkModule_ProvideRetrofitBuilderFactory;
import io.vallelin.xlog.di.module.PersistenceModule;
import io.vallelin.xlog.di.module.PersistenceModule_ProvideDatabaseFactory;
import io.vallelin.xlog.di.module.PersistenceModule_ProvideExceptionLogDaoFactory;
import io.vallelin.xlog.di.module.PersistenceModule_ProvideExceptionsEncoderFactory;
import io.vallelin.xlog.di.module.PersistenceModule_ProvideLogDaoFactory;
import io.vallelin.xlog.di.module.PersistenceModule_ProvideLogRepositoryFactory;
import io.vallelin.xlog.network.GzipRequestInterceptor;
import io.vallelin.xlog.network.LogRemoteSource;
import io.vallelin.xlog.network.exception.ExceptionApi;
import io.vallelin.xlog.network.exception.ObjectEncoder;
import io.vallelin.xlog.network.log.LogApi;
import io.vallelin.xlog.persistence.XLogDb;
import io.vallelin.xlog.persistence.exceptionlog.ExceptionLogDao;
import io.vallelin.xlog.persistence.log.LogDao;
import io.vallelin.xlog.scheduler.BaseSchedulerProvider;

import java.util.concurrent.ExecutorService;

import javax.a.a_2;

public final class DaggerLibraryComponent implements LibraryComponent {
  /**
   * Passed only to the crash manager factory, together with the remote config and the repository.
   */
  private a_2<Thread.UncaughtExceptionHandler> provideDefaultUncaughtExceptionHandlerProvider;
  
  private a_2<Context> bindContextProvider;
  
  private a_2<ConfigSettings> bindConfigSettingsProvider;
  
  private a_2<RemoteConfig> provideRemoteConfigProvider;
  
  private LibraryModule_ProvideExceptionHelperFactory provideExceptionHelperProvider;
  
  private LibraryModule_ProvideGsonFactory provideGsonProvider;
  
  private a_2<ObjectEncoder> provideExceptionsEncoderProvider;
  
  private a_2<XLogDb> provideDatabaseProvider;
  
  private a_2<ExceptionLogDao> provideExceptionLogDaoProvider;
  
  private a_2<LogDao> provideLogDaoProvider;
  
  private a_2<ExecutorService> provideSingleExecutorProvider;
  
  private a_2<SharedPreferences> provideSharedPreferencesProvider;
  
  private LibraryModule_ProvideHeaderInterceptorFactory provideHeaderInterceptorProvider;
  
  private LibraryModule_ProvideBodyInterceptorFactory provideBodyInterceptorProvider;
  
  private LogNetworkModule_ProvideOkhttpClientFactory provideOkhttpClientProvider;
  
  private LogNetworkModule_ProvideRetrofitBuilderFactory provideRetrofitBuilderProvider;
  
  private a_2<LogApi> provideLogApiProvider;
  
  private a_2<GzipRequestInterceptor> provideGzipInterceptorProvider;
  
  /**
   * The 2 suffix marks the exception-network counterparts of the log-network fields above. Both
   * clients receive the header and body interceptors and the remote config, but only this one also
   * receives the gzip interceptor.
   */
  private ExceptionNetworkModule_ProvideOkhttpClientFactory provideOkhttpClientProvider2;
  
  private ExceptionNetworkModule_ProvideRetrofitBuilderFactory provideRetrofitBuilderProvider2;
  
  /**
   * Despite the LogApi in its name, this holds the ExceptionApi built from the exception-network
   * client and Retrofit builder.
   */
  private a_2<ExceptionApi> provideLogApiProvider2;
  
  /**
   * Joins the two network chains, receiving the LogApi from the log network and the ExceptionApi
   * from the exception network.
   */
  private a_2<LogRemoteSource> provideLogRemoteSourceProvider;
  
  private LibraryModule_ProvideTimeHelperFactory provideTimeHelperProvider;
  
  private a_2<BaseSchedulerProvider> provideSchedulerProvider;
  
  private a_2<Device> provideDeviceProvider;
  
  private a_2<LogRepository> provideLogRepositoryProvider;
  
  private a_2<CrashManager> provideCrashManagerProvider;
  
  /**
   * Private, so the only path here is Builder.build, which has already checked that the context
   * and settings were set.
   */
  private DaggerLibraryComponent(Builder builder) {
    initialize(builder);
  }
  
  public static LibraryComponent.Builder builder() {
    return new Builder();
  }
  
  /**
   * Order matters: each assignment reads fields assigned above it, and a field read before its own
   * assignment would pass null into a create call. For example, the remote config provider needs
   * both bound inputs, and it is then reused by both HTTP clients, both Retrofit builders, the
   * repository and the crash manager.
   */
  private void initialize(final Builder builder) {
    this.provideDefaultUncaughtExceptionHandlerProvider = a.a.a_2.a(io.vallelin.xlog.di.module.LibraryModule_ProvideDefaultUncaughtExceptionHandlerFactory.create(builder.libraryModule));
    // Both bound values come straight from the Builder, which build() has already required to be
    // non-null.
    this.bindContextProvider = c_2.a(builder.bindContext);
    this.bindConfigSettingsProvider = c_2.a(builder.bindConfigSettings);
    this.provideRemoteConfigProvider = a.a.a_2.a(LibraryModule_ProvideRemoteConfigFactory.create(builder.libraryModule, this.bindContextProvider, this.bindConfigSettingsProvider));
    this.provideExceptionHelperProvider = io.vallelin.xlog.di.module.LibraryModule_ProvideExceptionHelperFactory.create(builder.libraryModule);
    this.provideGsonProvider = io.vallelin.xlog.di.module.LibraryModule_ProvideGsonFactory.create(builder.libraryModule);
    this.provideExceptionsEncoderProvider = a.a.a_2.a(io.vallelin.xlog.di.module.PersistenceModule_ProvideExceptionsEncoderFactory.create(builder.persistenceModule, this.provideGsonProvider));
    // The single database provider feeds both DAO providers below.
    this.provideDatabaseProvider = a.a.a_2.a(io.vallelin.xlog.di.module.PersistenceModule_ProvideDatabaseFactory.create(builder.persistenceModule, this.bindContextProvider));
    this.provideExceptionLogDaoProvider = a.a.a_2.a(io.vallelin.xlog.di.module.PersistenceModule_ProvideExceptionLogDaoFactory.create(builder.persistenceModule, this.provideDatabaseProvider));
    this.provideLogDaoProvider = a.a.a_2.a(io.vallelin.xlog.di.module.PersistenceModule_ProvideLogDaoFactory.create(builder.persistenceModule, this.provideDatabaseProvider));
    this.provideSingleExecutorProvider = a.a.a_2.a(LibraryModule_ProvideSingleExecutorFactory.create(builder.libraryModule));
    this.provideSharedPreferencesProvider = a.a.a_2.a(LibraryModule_ProvideSharedPreferencesFactory.create(builder.libraryModule, this.bindContextProvider));
    this.provideHeaderInterceptorProvider = io.vallelin.xlog.di.module.LibraryModule_ProvideHeaderInterceptorFactory.create(builder.libraryModule);
    this.provideBodyInterceptorProvider = io.vallelin.xlog.di.module.LibraryModule_ProvideBodyInterceptorFactory.create(builder.libraryModule);
    // The log-network client receives the header interceptor, the body interceptor and the remote
    // config, but not the gzip interceptor.
    this.provideOkhttpClientProvider = io.vallelin.xlog.di.module.LogNetworkModule_ProvideOkhttpClientFactory.create(builder.logNetworkModule, this.provideHeaderInterceptorProvider, this.provideBodyInterceptorProvider, this.provideRemoteConfigProvider);
    this.provideRetrofitBuilderProvider = io.vallelin.xlog.di.module.LogNetworkModule_ProvideRetrofitBuilderFactory.create(builder.logNetworkModule, this.bindContextProvider, this.provideRemoteConfigProvider);
    this.provideLogApiProvider = a.a.a_2.a(LogNetworkModule_ProvideLogApiFactory.create(builder.logNetworkModule, this.provideOkhttpClientProvider, this.provideRetrofitBuilderProvider));
    this.provideGzipInterceptorProvider = a.a.a_2.a(LibraryModule_ProvideGzipInterceptorFactory.create(builder.libraryModule));
    this.provideOkhttpClientProvider2 = io.vallelin.xlog.di.module.ExceptionNetworkModule_ProvideOkhttpClientFactory.create(builder.exceptionNetworkModule, this.provideHeaderInterceptorProvider, this.provideBodyInterceptorProvider, this.provideRemoteConfigProvider, this.provideGzipInterceptorProvider);
    this.provideRetrofitBuilderProvider2 = io.vallelin.xlog.di.module.ExceptionNetworkModule_ProvideRetrofitBuilderFactory.create(builder.exceptionNetworkModule, this.bindContextProvider, this.provideRemoteConfigProvider);
    this.provideLogApiProvider2 = a.a.a_2.a(ExceptionNetworkModule_ProvideLogApiFactory.create(builder.exceptionNetworkModule, this.provideOkhttpClientProvider2, this.provideRetrofitBuilderProvider2));
    // Takes the log-side API first and the exception-side API second. Swapping the two would not
    // match the parameter order of the factory.
    this.provideLogRemoteSourceProvider = a.a.a_2.a(LibraryModule_ProvideLogRemoteSourceFactory.create(builder.libraryModule, this.provideLogApiProvider, this.provideLogApiProvider2));
    this.provideTimeHelperProvider = LibraryModule_ProvideTimeHelperFactory.create(builder.libraryModule);
    this.provideSchedulerProvider = a.a.a_2.a(LibraryModule_ProvideSchedulerProviderFactory.create(builder.libraryModule));
    this.provideDeviceProvider = a.a.a_2.a(LibraryModule_ProvideDeviceFactory.create(builder.libraryModule));
    // Built through PersistenceModule's factory rather than LogRepository_Factory, from eleven
    // providers in this exact order, most of them assigned above.
    this.provideLogRepositoryProvider = a.a.a_2.a(io.vallelin.xlog.di.module.PersistenceModule_ProvideLogRepositoryFactory.create(builder.persistenceModule, this.provideExceptionHelperProvider, this.provideExceptionsEncoderProvider, this.provideRemoteConfigProvider, this.provideExceptionLogDaoProvider, this.provideLogDaoProvider, this.provideSingleExecutorProvider, this.provideSharedPreferencesProvider, this.provideLogRemoteSourceProvider, this.provideTimeHelperProvider, this.provideSchedulerProvider, this.provideDeviceProvider));
    // Argument order here is handler, remote config, then repository, unlike CrashManager_Factory,
    // which takes repository, config, then handler.
    this.provideCrashManagerProvider = a.a.a_2.a(LibraryModule_ProvideCrashManagerFactory.create(builder.libraryModule, this.provideDefaultUncaughtExceptionHandlerProvider, this.provideRemoteConfigProvider, this.provideLogRepositoryProvider));
  }
  
  /**
   * Reads the crash manager provider before the repository provider, overwrites both fields, and
   * returns the same logger it was given.
   */
  private XLogger injectXLogger(XLogger logger) {
    XLogger_MembersInjector.injectCrashManager(logger, this.provideCrashManagerProvider.get());
    XLogger_MembersInjector.injectLogRepository(logger, this.provideLogRepositoryProvider.get());
    return logger;
  }
  
  @Override
  public final void inject(XLogger logger) { injectXLogger(logger); }
  
  /**
   * No setters exist for the four module fields, so build() always creates them with their
   * no-argument constructors. Only the context and settings come from the caller.
   */
  static final class Builder implements LibraryComponent.Builder {
    private LibraryModule libraryModule;
    
    private PersistenceModule persistenceModule;
    
    private LogNetworkModule logNetworkModule;
    
    private ExceptionNetworkModule exceptionNetworkModule;
    
    private Context bindContext;
    
    private ConfigSettings bindConfigSettings;
    
    private Builder() {}
    
    @Override
    public final Builder bindContext(Context context) {
      // Stores the value that e.a returns, so a second call replaces the first. Returning this
      // allows calls to be chained.
      this.bindContext = e.a(context);
      return this;
    }
    
    @Override
    public final Builder bindConfigSettings(ConfigSettings settings) {
      this.bindConfigSettings = e.a(settings);
      return this;
    }
    
    @Override
    public final LibraryComponent build() {
      // Default modules are created only when a field is still null, which here is every time.
      if (this.libraryModule == null) {
        this.libraryModule = new LibraryModule();
      }
      if (this.persistenceModule == null) {
        this.persistenceModule = new PersistenceModule();
      }
      if (this.logNetworkModule == null) {
        this.logNetworkModule = new LogNetworkModule();
      }
      if (this.exceptionNetworkModule == null) {
        this.exceptionNetworkModule = new ExceptionNetworkModule();
      }
      // Settings are checked before the context, so a bare builder().build() throws
      // IllegalStateException with the message "io.vallelin.xlog.data.ConfigSettings must be set",
      // even though the context is missing too.
      if (this.bindConfigSettings == null) {
        throw new IllegalStateException(ConfigSettings.class.getCanonicalName() + " must be set");
      } else if (this.bindContext == null) {
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
      } else {
        return new DaggerLibraryComponent(this);
      }
    }
  }
}
