/*
 * Builds a new object on each get, choosing SettingsStore, FetchRunner or Runner by the variant
 * byte. The context and the second dependency are read from the instance field of the two
 * LazyProviders, while thirdProvider.get() is called anew each time. The three-argument
 * constructor fixes variant 2, which takes the Runner branch.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class ServiceProvider2 implements Provider3 {
    public final byte variant;
    public final LazyProvider contextProvider;
    public final Provider2 thirdProvider;
    public final LazyProvider executorProvider;

    public ServiceProvider2(LazyProvider contextProvider, Provider2 thirdProvider, LazyProvider executorProvider) {
        this.variant = (byte) 2;
        this.contextProvider = contextProvider;
        this.thirdProvider = thirdProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * The parameter order differs from the three-argument constructor: executorProvider comes
     * before thirdProvider.
     */
    public ServiceProvider2(LazyProvider contextProvider, LazyProvider executorProvider, Provider2 thirdProvider, byte variant) {
        this.variant = variant;
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case (byte) 0:
                // In variant 0 the executorProvider instance is cast to Preferences rather than an
                // executor; an instance of the wrong type throws ClassCastException on these
                // casts.
                return new SettingsStore((Context) this.contextProvider.instance,
                        (Preferences) this.executorProvider.instance,
                        (Settings) this.thirdProvider.get());
            case (byte) 1:
                return new FetchRunner((Context) this.contextProvider.instance,
                        (ExecutorService) this.executorProvider.instance,
                        (Fetcher) this.thirdProvider.get());
            // Any variant other than 0 or 1 builds a Runner with the config from thirdProvider.
            default: {
                Context context = (Context) this.contextProvider.instance;
                Config config = (Config) this.thirdProvider.get();
                ExecutorService executor = (ExecutorService) this.executorProvider.instance;
                return new Runner(context, executor, config);
            }
        }
    }
}
