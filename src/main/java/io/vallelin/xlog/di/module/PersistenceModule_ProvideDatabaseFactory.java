/*
 * Opens the XLogDb by passing a Context from an injected provider to
 * PersistenceModule.provideDatabase. The call runs from get() to provideInstance, which resolves
 * the Context, then to proxyProvideDatabase, which invokes the module and checks that the database
 * is not null. No database reference is held here, so each get() calls provideDatabase again and
 * receives whatever it returns.
 */
package io.vallelin.xlog.di.module;

import a.a.Factory;
import a.a.Preconditions;

import android.content.Context;

import io.vallelin.xlog.persistence.XLogDb;

import javax.inject.Provider;

public final class PersistenceModule_ProvideDatabaseFactory implements Factory<XLogDb> {
  private final PersistenceModule module;

  private final Provider<Context> contextProvider;

  public PersistenceModule_ProvideDatabaseFactory(PersistenceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public XLogDb get() {
    return provideInstance(module, contextProvider);
  }

  public static XLogDb provideInstance(PersistenceModule module, Provider<Context> contextProvider) {
    return proxyProvideDatabase(module, contextProvider.get());
  }

  public static PersistenceModule_ProvideDatabaseFactory create(PersistenceModule module, Provider<Context> contextProvider) {
    return new PersistenceModule_ProvideDatabaseFactory(module, contextProvider);
  }

  public static XLogDb proxyProvideDatabase(PersistenceModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
