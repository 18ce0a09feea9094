/*
 * Obtains an ExceptionLogDao by giving the XLogDb from an injected provider to
 * PersistenceModule.provideExceptionLogDao. get() relays to provideInstance, which resolves the
 * database. It then calls proxyProvideExceptionLogDao, which invokes the module and checks that
 * the DAO is not null.
 */
package io.vallelin.xlog.di.module;

import a.a.Factory;
import a.a.Preconditions;

import io.vallelin.xlog.persistence.XLogDb;
import io.vallelin.xlog.persistence.exceptionlog.ExceptionLogDao;

import javax.inject.Provider;

public final class PersistenceModule_ProvideExceptionLogDaoFactory implements Factory<ExceptionLogDao> {
  private final PersistenceModule module;

  /**
   * Asked on every get(), so whether successive DAOs come from one database depends only on what
   * this provider returns.
   */
  private final Provider<XLogDb> dbProvider;

  public PersistenceModule_ProvideExceptionLogDaoFactory(PersistenceModule module,
      Provider<XLogDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ExceptionLogDao get() {
    return provideInstance(module, dbProvider);
  }

  public static ExceptionLogDao provideInstance(PersistenceModule module, Provider<XLogDb> dbProvider) {
    return proxyProvideExceptionLogDao(module, dbProvider.get());
  }

  public static PersistenceModule_ProvideExceptionLogDaoFactory create(PersistenceModule module, Provider<XLogDb> dbProvider) {
    return new PersistenceModule_ProvideExceptionLogDaoFactory(module, dbProvider);
  }

  public static ExceptionLogDao proxyProvideExceptionLogDao(PersistenceModule instance, XLogDb db) {
    return Preconditions.checkNotNull(instance.provideExceptionLogDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
