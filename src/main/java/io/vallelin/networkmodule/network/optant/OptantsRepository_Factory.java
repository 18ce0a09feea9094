/*
 * Builds OptantsRepository instances from seven a_2 arguments, one per repository constructor
 * parameter, each read with get(). The instance method get delegates to provideInstance, so every
 * call reads all seven arguments again and constructs a new repository. Nothing is cached in this
 * class. create is a static way to build the factory itself. newOptantsRepository skips the a_2
 * arguments and takes already-resolved dependencies directly.
 */
package io.vallelin.networkmodule.network.optant;

import a.a.b_2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider;
import io.vallelin.networkmodule.scheduler.BaseSchedulerProvider;
import io.vallelin.networkmodule.utils.EncoderHelper;

import javax.a.a_2;

public final class OptantsRepository_Factory implements b_2<OptantsRepository> {
    private final a_2<BaseSchedulerProvider> schedulerProvider;
    private final a_2<OptantsApi> optantsApiProvider;
    private final a_2<SharedPreferences> sharedPreferencesProvider;
    private final a_2<EncoderHelper> encoderHelperProvider;
    private final a_2<Gson> gsonProvider;
    private final a_2<MainConfigProvider> mainConfigProvider;
    private final a_2<Context> contextProvider;

    /**
     * Parameters start with Context, in the same order as the OptantsRepository constructor, while
     * the field declarations list contextProvider last. Callers must follow the parameter order,
     * not the field order.
     */
    public OptantsRepository_Factory(a_2<Context> contextProvider,
                                     a_2<BaseSchedulerProvider> schedulerProvider,
                                     a_2<OptantsApi> optantsApiProvider,
                                     a_2<SharedPreferences> sharedPreferencesProvider,
                                     a_2<EncoderHelper> encoderHelperProvider,
                                     a_2<Gson> gsonProvider,
                                     a_2<MainConfigProvider> mainConfigProvider) {
        this.contextProvider = contextProvider;
        this.schedulerProvider = schedulerProvider;
        this.optantsApiProvider = optantsApiProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.encoderHelperProvider = encoderHelperProvider;
        this.gsonProvider = gsonProvider;
        this.mainConfigProvider = mainConfigProvider;
    }

    @Override
    public final OptantsRepository get() {
        // Each call builds a fresh repository, so two calls yield two separate instances with
        // independent country and policy caches.
        return provideInstance(contextProvider, schedulerProvider, optantsApiProvider,
                sharedPreferencesProvider, encoderHelperProvider, gsonProvider, mainConfigProvider);
    }

    /**
     * Static equivalent of the constructor, taking the same arguments in the same order.
     */
    public static OptantsRepository_Factory create(a_2<Context> contextProvider,
                                                   a_2<BaseSchedulerProvider> schedulerProvider,
                                                   a_2<OptantsApi> optantsApiProvider,
                                                   a_2<SharedPreferences> sharedPreferencesProvider,
                                                   a_2<EncoderHelper> encoderHelperProvider,
                                                   a_2<Gson> gsonProvider,
                                                   a_2<MainConfigProvider> mainConfigProvider) {
        return new OptantsRepository_Factory(contextProvider, schedulerProvider, optantsApiProvider,
                sharedPreferencesProvider, encoderHelperProvider, gsonProvider, mainConfigProvider);
    }

    public static OptantsRepository provideInstance(a_2<Context> contextProvider,
                                                    a_2<BaseSchedulerProvider> schedulerProvider,
                                                    a_2<OptantsApi> optantsApiProvider,
                                                    a_2<SharedPreferences> sharedPreferencesProvider,
                                                    a_2<EncoderHelper> encoderHelperProvider,
                                                    a_2<Gson> gsonProvider,
                                                    a_2<MainConfigProvider> mainConfigProvider) {
        // Calls get() on each argument once, in constructor order, and passes the results straight
        // to OptantsRepository. The repository constructor's argument checks then apply to every
        // value.
        return new OptantsRepository(contextProvider.get(), schedulerProvider.get(),
                optantsApiProvider.get(), sharedPreferencesProvider.get(),
                encoderHelperProvider.get(), gsonProvider.get(), mainConfigProvider.get());
    }

    public static OptantsRepository newOptantsRepository(
            Context context,
            BaseSchedulerProvider schedulerProvider,
            OptantsApi optantsApi,
            SharedPreferences sharedPreferences,
            EncoderHelper encoderHelper,
            Gson gson,
            MainConfigProvider mainConfigProvider) {
        // Uses the same argument order as provideInstance, but with plain values instead of a_2
        // arguments.
        return new OptantsRepository(context, schedulerProvider, optantsApi,
                sharedPreferences, encoderHelper, gson, mainConfigProvider);
    }
}
