/*
 * Builds the ObjectEncoder by passing a Gson from an injected provider to
 * PersistenceModule.provideExceptionsEncoder. get() hands the stored module and provider to
 * provideInstance, which resolves the Gson. It then calls proxyProvideExceptionsEncoder, which
 * invokes the module and checks that the encoder is not null.
 */
package io.vallelin.xlog.di.module;

import a.a.Factory;
import a.a.Preconditions;

import com.google.gson.Gson;

import io.vallelin.xlog.network.exception.ObjectEncoder;

import javax.inject.Provider;

public final class PersistenceModule_ProvideExceptionsEncoderFactory implements Factory<ObjectEncoder> {
  private final PersistenceModule module;

  private final Provider<Gson> gsonProvider;

  public PersistenceModule_ProvideExceptionsEncoderFactory(PersistenceModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ObjectEncoder get() {
    return provideInstance(module, gsonProvider);
  }

  public static ObjectEncoder provideInstance(PersistenceModule module, Provider<Gson> gsonProvider) {
    // The Gson is resolved on each call and goes to the module unchecked, even if null; only the
    // returned encoder is checked.
    return proxyProvideExceptionsEncoder(module, gsonProvider.get());
  }

  public static PersistenceModule_ProvideExceptionsEncoderFactory create(PersistenceModule module, Provider<Gson> gsonProvider) {
    return new PersistenceModule_ProvideExceptionsEncoderFactory(module, gsonProvider);
  }

  public static ObjectEncoder proxyProvideExceptionsEncoder(PersistenceModule instance, Gson gson) {
    return Preconditions.checkNotNull(instance.provideExceptionsEncoder(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
