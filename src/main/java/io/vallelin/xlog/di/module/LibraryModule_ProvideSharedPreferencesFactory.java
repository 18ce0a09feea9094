/*
 * Yields SharedPreferences by passing a Context from an injected provider to
 * LibraryModule.provideSharedPreferences. get() relays the stored module and provider to
 * provideInstance, which resolves the Context. It then calls proxyProvideSharedPreferences, which
 * invokes the module and checks the result for null.
 */
package io.vallelin.xlog.di.module;

import a.a.Factory;
import a.a.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

public final class LibraryModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final LibraryModule module;

  /**
   * Resolved on every get(), not once at construction, so the module receives whatever Context the
   * provider returns at that moment.
   */
  private final Provider<Context> contextProvider;

  public LibraryModule_ProvideSharedPreferencesFactory(LibraryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module, contextProvider);
  }

  public static SharedPreferences provideInstance(LibraryModule module, Provider<Context> contextProvider) {
    return proxyProvideSharedPreferences(module, contextProvider.get());
  }

  /**
   * Equivalent to the constructor; it stores both arguments without checking them.
   */
  public static LibraryModule_ProvideSharedPreferencesFactory create(LibraryModule module, Provider<Context> contextProvider) {
    return new LibraryModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences proxyProvideSharedPreferences(LibraryModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
