/*
 * Produces a Retrofit.Builder from LogNetworkModule.provideRetrofitBuilder, given a Context and a
 * RemoteConfig taken from injected providers. get() passes the stored module and providers to
 * provideInstance. That method resolves both and calls proxyProvideRetrofitBuilder, which invokes
 * the module and rejects a null builder. The builder is handed over as the module returns it, and
 * nothing here caches it, so each get() asks the module again.
 */
package io.vallelin.xlog.di.module;

import a.a.Factory;
import a.a.Preconditions;

import android.content.Context;

import io.vallelin.xlog.config.RemoteConfig;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LogNetworkModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final LogNetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public LogNetworkModule_ProvideRetrofitBuilderFactory(LogNetworkModule module,
      Provider<Context> contextProvider, Provider<RemoteConfig> remoteConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public Retrofit.Builder get() {
    return provideInstance(module, contextProvider, remoteConfigProvider);
  }

  public static Retrofit.Builder provideInstance(LogNetworkModule module, Provider<Context> contextProvider, Provider<RemoteConfig> remoteConfigProvider) {
    // Context is requested before RemoteConfig; neither is checked for null before the module
    // receives it.
    return proxyProvideRetrofitBuilder(module, contextProvider.get(), remoteConfigProvider.get());
  }

  public static LogNetworkModule_ProvideRetrofitBuilderFactory create(LogNetworkModule module, Provider<Context> contextProvider, Provider<RemoteConfig> remoteConfigProvider) {
    return new LogNetworkModule_ProvideRetrofitBuilderFactory(module, contextProvider, remoteConfigProvider);
  }

  public static Retrofit.Builder proxyProvideRetrofitBuilder(LogNetworkModule instance, Context context, RemoteConfig remoteConfig) {
    return Preconditions.checkNotNull(instance.provideRetrofitBuilder(context, remoteConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
