/*
 * Produces a RemoteConfig from LibraryModule.provideRemoteConfig, feeding it an Android Context
 * and a ConfigSettings drawn from injected providers. The instance path get() and the static path
 * provideInstance share one route: resolve both providers, then call proxyProvideRemoteConfig,
 * which runs the module method and checks that the result is not null. No result is kept, so each
 * get() resolves the Context and ConfigSettings afresh and calls the module again.
 */
package io.vallelin.xlog.di.module;

import a.a.Factory;
import a.a.Preconditions;

import android.content.Context;

import io.vallelin.xlog.config.RemoteConfig;
import io.vallelin.xlog.data.ConfigSettings;

import javax.inject.Provider;

public final class LibraryModule_ProvideRemoteConfigFactory implements Factory<RemoteConfig> {
  private final LibraryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ConfigSettings> configSettingsProvider;

  public LibraryModule_ProvideRemoteConfigFactory(LibraryModule module,
      Provider<Context> contextProvider, Provider<ConfigSettings> configSettingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configSettingsProvider = configSettingsProvider;
  }

  @Override
  public RemoteConfig get() {
    return provideInstance(module, contextProvider, configSettingsProvider);
  }

  public static RemoteConfig provideInstance(LibraryModule module, Provider<Context> contextProvider, Provider<ConfigSettings> configSettingsProvider) {
    // Context is resolved before ConfigSettings because Java evaluates arguments left to right;
    // whatever the providers return, null included, reaches the module unchecked.
    return proxyProvideRemoteConfig(module, contextProvider.get(), configSettingsProvider.get());
  }

  public static LibraryModule_ProvideRemoteConfigFactory create(LibraryModule module, Provider<Context> contextProvider, Provider<ConfigSettings> configSettingsProvider) {
    return new LibraryModule_ProvideRemoteConfigFactory(module, contextProvider, configSettingsProvider);
  }

  public static RemoteConfig proxyProvideRemoteConfig(LibraryModule instance, Context context, ConfigSettings configSettings) {
    return Preconditions.checkNotNull(instance.provideRemoteConfig(context, configSettings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
