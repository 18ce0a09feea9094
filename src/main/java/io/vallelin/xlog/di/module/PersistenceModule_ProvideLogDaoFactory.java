/*
 * Obtains the LogDao by giving the XLogDb from an injected provider to
 * PersistenceModule.provideLogDao. get(), provideInstance and proxyProvideLogDao form one chain:
 * resolve the database, call the module, then check that the DAO returned is not null. The module
 * and provider are final fields set once in the constructor.
 */
package io.vallelin.xlog.di.module;

import a.a.Factory;
import a.a.Preconditions;

import io.vallelin.xlog.persistence.XLogDb;
import io.vallelin.xlog.persistence.log.LogDao;

import javax.inject.Provider;

public final class PersistenceModule_ProvideLogDaoFactory implements Factory<LogDao> {
  private final PersistenceModule module;

  private final Provider<XLogDb> dbProvider;

  public PersistenceModule_ProvideLogDaoFactory(PersistenceModule module,
      Provider<XLogDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public LogDao get() {
    return provideInstance(module, dbProvider);
  }

  public static LogDao provideInstance(PersistenceModule module, Provider<XLogDb> dbProvider) {
    // The database provider is asked on every call, and no DAO is cached here.
    return proxyProvideLogDao(module, dbProvider.get());
  }

  public static PersistenceModule_ProvideLogDaoFactory create(PersistenceModule module, Provider<XLogDb> dbProvider) {
    return new PersistenceModule_ProvideLogDaoFactory(module, dbProvider);
  }

  public static LogDao proxyProvideLogDao(PersistenceModule instance, XLogDb db) {
    return Preconditions.checkNotNull(instance.provideLogDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
