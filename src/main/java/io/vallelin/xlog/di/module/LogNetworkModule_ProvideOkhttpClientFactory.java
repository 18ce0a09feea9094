/*
 * Assembles the OkHttpClient by passing two HttpLoggingInterceptor instances and a RemoteConfig,
 * all drawn from injected providers, to LogNetworkModule.provideOkhttpClient. get() and the static
 * provideInstance resolve the three providers and call proxyProvideOkhttpClient. That method runs
 * the module method and checks that it did not return null. The module and providers are final
 * fields set in the constructor, and no client is kept between calls.
 */
package io.vallelin.xlog.di.module;

import a.a.Factory;
import a.a.Preconditions;

import io.vallelin.xlog.config.RemoteConfig;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LogNetworkModule_ProvideOkhttpClientFactory implements Factory<OkHttpClient> {
  private final LogNetworkModule module;

  /**
   * Has the same type as bodyLoggingInterceptorProvider, so the compiler cannot catch the two
   * being swapped. The header provider must stay first in the constructor, create and
   * provideInstance, or the module would get the interceptors in the wrong roles.
   */
  private final Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public LogNetworkModule_ProvideOkhttpClientFactory(LogNetworkModule module,
      Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.module = module;
    this.headerLoggingInterceptorProvider = headerLoggingInterceptorProvider;
    this.bodyLoggingInterceptorProvider = bodyLoggingInterceptorProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, headerLoggingInterceptorProvider, bodyLoggingInterceptorProvider, remoteConfigProvider);
  }

  public static OkHttpClient provideInstance(LogNetworkModule module, Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider, Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider, Provider<RemoteConfig> remoteConfigProvider) {
    // Providers resolve in argument order: header, then body, then RemoteConfig. An exception from
    // an earlier provider stops the later ones from being asked.
    return proxyProvideOkhttpClient(module, headerLoggingInterceptorProvider.get(), bodyLoggingInterceptorProvider.get(), remoteConfigProvider.get());
  }

  public static LogNetworkModule_ProvideOkhttpClientFactory create(LogNetworkModule module, Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider, Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider, Provider<RemoteConfig> remoteConfigProvider) {
    return new LogNetworkModule_ProvideOkhttpClientFactory(module, headerLoggingInterceptorProvider, bodyLoggingInterceptorProvider, remoteConfigProvider);
  }

  public static OkHttpClient proxyProvideOkhttpClient(LogNetworkModule instance, HttpLoggingInterceptor headerLoggingInterceptor, HttpLoggingInterceptor bodyLoggingInterceptor, RemoteConfig remoteConfig) {
    return Preconditions.checkNotNull(instance.provideOkhttpClient(headerLoggingInterceptor, bodyLoggingInterceptor, remoteConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
