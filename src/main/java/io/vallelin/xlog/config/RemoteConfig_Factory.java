/*
 * Produces a RemoteConfig from a Context and ConfigSettings. provideInstance reads the two from
 * stored holders when get() runs, and newRemoteConfig takes them directly from the caller.
 */
package io.vallelin.xlog.config;

import a.a.b_2;

import android.content.Context;

import io.vallelin.xlog.data.ConfigSettings;

import javax.a.a_2;

public final class RemoteConfig_Factory implements b_2<RemoteConfig> {
  private final a_2<Context> contextProvider;

  private final a_2<ConfigSettings> configSettingsProvider;

  public RemoteConfig_Factory(
      a_2<Context> contextProvider, a_2<ConfigSettings> configSettingsProvider) {
    this.contextProvider = contextProvider;
    this.configSettingsProvider = configSettingsProvider;
  }

  @Override
  public final RemoteConfig get() {
    // No instance is kept, so each call reads both holders and constructs a new RemoteConfig.
    return provideInstance(contextProvider, configSettingsProvider);
  }

  public static RemoteConfig_Factory create(
      javax.a.a_2<Context> contextProvider, javax.a.a_2<ConfigSettings> configSettingsProvider) {
    return new RemoteConfig_Factory(contextProvider, configSettingsProvider);
  }

  public static RemoteConfig newRemoteConfig(Context context, ConfigSettings configSettings) {
    return new RemoteConfig(context, configSettings);
  }

  public static RemoteConfig provideInstance(
      javax.a.a_2<Context> contextProvider, javax.a.a_2<ConfigSettings> configSettingsProvider) {
    // The context holder is read before the settings holder, matching the constructor's parameter
    // order.
    return new RemoteConfig(contextProvider.get(), configSettingsProvider.get());
  }
}
