/*
 * Creates the LogApi by giving LogNetworkModule.provideLogApi an OkHttpClient and a
 * Retrofit.Builder, each taken from an injected provider. get() forwards the stored module and
 * providers to provideInstance. That method resolves both providers and calls proxyProvideLogApi,
 * which invokes the module and checks the result for null. Each get() repeats the whole chain, so
 * the providers alone decide whether the client and builder are shared or fresh.
 */
package io.vallelin.xlog.di.module;

import a.a.Factory;
import a.a.Preconditions;

import io.vallelin.xlog.network.log.LogApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class LogNetworkModule_ProvideLogApiFactory implements Factory<LogApi> {
  private final LogNetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public LogNetworkModule_ProvideLogApiFactory(LogNetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public LogApi get() {
    return provideInstance(module, okHttpClientProvider, retrofitBuilderProvider);
  }

  public static LogApi provideInstance(LogNetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    // The OkHttpClient provider is resolved before the Retrofit.Builder provider because of
    // left-to-right argument evaluation; if getting the client throws, the builder is never
    // requested.
    return proxyProvideLogApi(module, okHttpClientProvider.get(), retrofitBuilderProvider.get());
  }

  public static LogNetworkModule_ProvideLogApiFactory create(LogNetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new LogNetworkModule_ProvideLogApiFactory(module, okHttpClientProvider, retrofitBuilderProvider);
  }

  public static LogApi proxyProvideLogApi(LogNetworkModule instance, OkHttpClient okHttpClient, Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNull(instance.provideLogApi(okHttpClient, retrofitBuilder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
