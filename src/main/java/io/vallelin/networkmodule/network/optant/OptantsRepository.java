/*
 * Fetches a set of country codes and a consent policy, and submits an opt-in choice, all through
 * OptantsApi. Each is exposed both as a method returning an l and as a listener method that sends
 * Loading, then Success or Error after observeOn(schedulerProvider.main()). Country codes come
 * from the in-memory cache first. If the cache is empty, they come from the network when the saved
 * set is stale, and otherwise from the set saved in SharedPreferences together with a timestamp.
 * The policy is held in memory once a lookup returns one. Policy and opt-in lookups block the
 * calling thread with blockingSubscribe and return an outcome that is already resolved.
 */
package io.vallelin.networkmodule.network.optant;

import android.content.Context;
import android.content.SharedPreferences;

import c.a.aa;
import c.a.k;
import c.a.y;
import c.f.b.i;
import c.f.b.k.b_2;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import io.a.d.f;
import io.a.l;
import io.vallelin.common.config.MainConfig;
import io.vallelin.networkmodule.data.ConsentType;
import io.vallelin.networkmodule.data.NetworkListener;
import io.vallelin.networkmodule.data.NetworkResource;
import io.vallelin.networkmodule.data.OptChoiceResult;
import io.vallelin.networkmodule.data.Policy;
import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider;
import io.vallelin.networkmodule.scheduler.BaseSchedulerProvider;
import io.vallelin.networkmodule.utils.EncoderHelper;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class OptantsRepository {

    /**
     * SharedPreferences keys for the saved country set and its save time in epoch milliseconds. A
     * missing timestamp is read as 0, which shouldRefreshEuCountrySet treats as stale.
     */
    private static final String KEY_EU_COUNTRIES_SET = "key:eu_countries";
    private static final String KEY_LAST_SAVED = "key:last_saved";

    private final Context context;
    private final BaseSchedulerProvider schedulerProvider;
    private final OptantsApi optantsApi;
    private final SharedPreferences sharedPreferences;
    private final EncoderHelper encoderHelper;
    private final Gson gson;
    private final MainConfigProvider mainConfigProvider;
    /**
     * Holds 27 codes. They are emitted when the response has no string values, and they are the
     * default when nothing is saved under KEY_EU_COUNTRIES_SET. Neither use writes them to
     * countriesCache.
     */
    private final List<String> countriesFallback = k.a(new String[]{
            "PL", "HR", "LU", "GR",
            "ES", "EE", "RO", "DK",
            "BE", "SI", "MT", "SK",
            "CZ", "FI", "LT", "SE",
            "AT", "LV", "IT", "IE",
            "BG", "FR", "NL", "CY",
            "DE", "PT", "HU"});
    /**
     * An empty set means nothing is cached, since both country-code methods test isEmpty first.
     * The field is volatile so that writes made from callback threads are visible to callers on
     * other threads.
     */
    private volatile Set<String> countriesCache = (Set) y.a;
    /**
     * Stays null until a lookup yields a policy. While it is non-null, getObservablePolicy never
     * contacts the network.
     */
    private volatile Policy policyCache = null;

    public OptantsRepository(Context context,
                      BaseSchedulerProvider schedulerProvider,
                      OptantsApi optantsApi,
                      SharedPreferences sharedPreferences,
                      EncoderHelper encoderHelper,
                      Gson gson,
                      MainConfigProvider mainConfigProvider) {
        i.b(context, "context");
        i.b(schedulerProvider, "schedulerProvider");
        i.b(optantsApi, "optantsApi");
        i.b(sharedPreferences, "sharedPreferences");
        i.b(encoderHelper, "encoderHelper");
        i.b(gson, "gson");
        i.b(mainConfigProvider, "mainConfigProvider");
        this.context = context;
        this.schedulerProvider = schedulerProvider;
        this.optantsApi = optantsApi;
        this.sharedPreferences = sharedPreferences;
        this.encoderHelper = encoderHelper;
        this.gson = gson;
        this.mainConfigProvider = mainConfigProvider;
    }

    // Holders for the annotations of the countriesFallback and policyCache properties.
    public static void countriesFallback$annotations() {}

    public static void policyCache$annotations() {}

    /**
     * The country-code mapping reads only the values of this map's top-level entries.
     */
    public final LinkedTreeMap<?, ?> convertJsonToTree(
            JsonObject jsonResponse) {
        i.b(jsonResponse, "jsonResponse");
        return (LinkedTreeMap<?, ?>) gson.fromJson(jsonResponse, LinkedTreeMap.class);
    }

    public final Context getContext() {
        return this.context;
    }

    public final Set<String> getCountriesCache() {
        return this.countriesCache;
    }

    public final List<String> getCountriesFallback() {
        return this.countriesFallback;
    }

    public final void getCountryCodes(
            NetworkListener<Set<String>> listener) {
        i.b(listener, "listener");
        listener.onUpdate(new NetworkResource.Loading<Set<String>>());
        // A filled cache short-circuits: Success is sent synchronously on the caller's thread,
        // without going through the main scheduler.
        if (!countriesCache.isEmpty()) {
            listener.onUpdate(new NetworkResource.Success<>(countriesCache));
            return;
        }
        getObservableCountryCodes()
                .observeOn(schedulerProvider.main())
                .subscribe(s -> {
                    // Any emitted set is cached, including one read from preferences, so that
                    // later calls answer synchronously.
                    setCountriesCache(s);
                    listener.onUpdate(new NetworkResource.Success<>(s));
                }, new CountryCodesErrorHandler<>(listener));
    }

    public final EncoderHelper getEncoderHelper() {
        return this.encoderHelper;
    }

    public final Gson getGson() {
        return this.gson;
    }

    public final MainConfigProvider getMainConfigProvider() {
        return this.mainConfigProvider;
    }

    /**
     * Picks the source in order: in-memory cache, then the network when shouldRefreshEuCountrySet
     * returns true, then the saved set. Only the network branch writes to preferences.
     */
    public final l<Set<String>> getObservableCountryCodes() {
        l<Set<String>> observable;
        if (!countriesCache.isEmpty()) {
            observable = l.just(countriesCache);
            i.a(observable, "Observable.just(countriesCache)");
        } else if (shouldRefreshEuCountrySet()) {
            observable = optantsApi.getCountryCodes()
                    .flatMap(
                            countryString -> {
                                Set<String> countries = new HashSet<>();
                                LinkedTreeMap<?, ?> convertedJson = convertJsonToTree(countryString);
                                i.a(convertedJson, "convertedJson");
                                // Keeps only the String values of top-level entries and drops
                                // keys, numbers and nested objects. For example, {"a":"PL","b":3}
                                // yields {PL}.
                                for (Map.Entry<?, ?> entry : convertedJson.entrySet()) {
                                    String e = (entry.getValue() instanceof String) ? (String) entry.getValue() : null;
                                    if (e != null) {
                                        countries.add(e);
                                    }
                                }
                                // With no usable values the fallback codes are emitted but not
                                // cached in memory. doOnNext still saves them to preferences with
                                // a fresh timestamp. A non-empty result is cached before it is
                                // emitted.
                                if (countries.isEmpty()) {
                                    countries.addAll(getCountriesFallback());
                                } else {
                                    setCountriesCache(countries);
                                }
                                // Emit a copy sized to the collected countries
                                Set<String> set;
                                switch (countries.size()) {
                                    case 0:
                                        set = (Set) y.a;
                                        break;
                                    case 1:
                                        // A single code becomes an immutable singleton set.
                                        set = Collections.singleton(countries.iterator().next());
                                        break;
                                    default:
                                        set = (Set<String>) k.b(countries,
                                                new LinkedHashSet<String>(aa.a(countries.size())));
                                        break;
                                }
                                return l.just(set);
                            })
                    .doOnError(CountryCodesLogger.INSTANCE)
                    .doOnNext(set -> saveCountrySet(set, new Date().getTime()));
            i.a(observable, "optantsApi.getCountryCod…trySet(it, Date().time) }");
        } else {
            // Stale check passed, so the saved set is served. countriesFallback, copied into a
            // HashSet, is the default when no set is stored. This branch does not touch
            // countriesCache; getCountryCodes caches the result after it is emitted.
            observable = l.just(sharedPreferences.getStringSet(KEY_EU_COUNTRIES_SET,
                    new HashSet<String>(countriesFallback)));
            i.a(observable, "Observable.just(sharedPr…hSet(countriesFallback)))");
        }
        return observable;
    }

    /**
     * Resolves the policy synchronously. On a cache miss it waits for getConsentedStatus, caches
     * the policy on success, and records any throwable. It then returns either a just-wrapped
     * policy or an error.
     */
    public final l<Policy> getObservablePolicy(
            String advertiserId) {
        i.b(advertiserId, "advertiserId");
        l<Policy> observable;
        if (policyCache == null) {
            // Holder for the lookup's throwable, filled by PolicyLookupErrorHandler and read after
            // the blocking call.
            final b_2<Throwable> error = new b_2<>();
            error.a = null;
            optantsApi.getConsentedStatus(advertiserId)
                    .blockingSubscribe(
                            b -> OptantsRepository.this.setPolicyCache(b.getPolicy()),
                            new PolicyLookupErrorHandler<>(error));

            // This check relies on blockingSubscribe having run one of the callbacks before it
            // returns.
            if (policyCache == null) {
                // If the call ended with neither a policy nor a recorded error, for example
                // because getPolicy() returned null, a generic "No policy returned" throwable is
                // used.
                Throwable th = error.a != null ? error.a : new Throwable("No policy returned");
                observable = l.error(th);
                i.a(observable, "Observable.error(error)");
            } else {
                observable = l.just(policyCache);
                i.a(observable, "Observable.just(policyCache)");
            }
        } else {
            observable = l.just(policyCache);
            i.a(observable, "Observable.just(policyCache)");
        }
        return observable;
    }

    public final OptantsApi getOptantsApi() {
        return this.optantsApi;
    }

    /**
     * getObservablePolicy runs on the calling thread, so a cache miss makes the caller wait for
     * the request. Only delivery of the result moves to the main scheduler.
     */
    public final void getPolicy(
            String advertiserId,
            NetworkListener<Policy> listener) {
        i.b(advertiserId, "advertiserId");
        i.b(listener, "listener");
        listener.onUpdate(new NetworkResource.Loading<Policy>());
        getObservablePolicy(advertiserId)
                .observeOn(schedulerProvider.main())
                .subscribe(new PolicySuccessHandler<>(listener), new PolicyFailureHandler<>(listener));
    }

    public final Policy getPolicyCache() {
        return this.policyCache;
    }

    public final BaseSchedulerProvider getSchedulerProvider() {
        return this.schedulerProvider;
    }

    public final SharedPreferences getSharedPreferences() {
        return this.sharedPreferences;
    }

    /**
     * Writes the set and the timestamp in one editor, so they stay paired. apply() commits
     * asynchronously. lastSaved must be in epoch milliseconds to match shouldRefreshEuCountrySet.
     */
    public final void saveCountrySet(Set<String> countriesSet, long lastSaved) {
        i.b(countriesSet, "countriesSet");
        sharedPreferences.edit()
                .putStringSet(KEY_EU_COUNTRIES_SET, countriesSet)
                .putLong(KEY_LAST_SAVED, lastSaved)
                .apply();
    }

    /**
     * Sends the encrypted event and blocks until it completes, then returns whatever the callbacks
     * left in the holder: a success result, an error for an unsuccessful response, or the
     * request's own error.
     */
    public final l<OptChoiceResult> sendObservableOptInChoice(
            boolean consented,
            String advertiserId,
            String countryCode,
            boolean isInGdpr) {
        i.b(advertiserId, "advertiserId");
        final ConsentType consentedType = consented ? ConsentType.CONSENTED :
                ConsentType.NON_CONSENT;

        // The placeholder, whose result is false, is returned only if neither callback runs.
        final b_2<l<OptChoiceResult>> observable = new b_2<>();
        l<OptChoiceResult> just = l.just(new OptChoiceResult(false,
                new Throwable("Unknown error. You shouldn't see this")));
        i.a(just, "Observable.just(OptChoic…ou shouldn't see this\")))");
        observable.a = just;

        optantsApi.sendOptInChoice(encoderHelper.getEncryptedGdprEventBody(advertiserId,
                consentedType, countryCode, isInGdpr))
                .blockingSubscribe(new OptInResponseHandler<>(this, consentedType, countryCode,
                        isInGdpr, observable), new f<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        // A request failure replaces the placeholder with an error that carries
                        // the original throwable.
                        final l<OptChoiceResult> error = l.error(it);
                        i.a(error, "Observable.error(it)");
                        observable.a = error;
                    }
                });
        return observable.a;
    }

    public final void sendOptInChoice(
            boolean consented,
            String advertiserId,
            String countryCode,
            boolean isInGdpr,
            NetworkListener<OptChoiceResult> listener) {
        i.b(advertiserId, "advertiserId");
        i.b(listener, "listener");
        listener.onUpdate(new NetworkResource.Loading<OptChoiceResult>());
        // The request blocks on the calling thread inside sendObservableOptInChoice. Only the
        // outcome is delivered after observeOn(schedulerProvider.main()).
        sendObservableOptInChoice(consented, advertiserId, countryCode, isInGdpr)
                .observeOn(schedulerProvider.main())
                .subscribe(new OptChoiceSuccessHandler<>(listener),
                        new OptChoiceErrorHandler<>(listener));
    }

    public final void setCountriesCache(
            Set<String> set
    ) {
        // Replaces the whole cache. Passing an empty set makes later calls resolve the codes
        // again.
        i.b(set, "<set-?>");
        this.countriesCache = set;
    }

    public final void setPolicyCache(Policy value) {
        // Setting null makes the next getObservablePolicy call query the network again.
        this.policyCache = value;
    }

    /**
     * Returns true when no timestamp is saved, or when more than getDaysRefreshEUCountries days
     * have passed. For example, with 7 days the limit is 604,800,000 ms: a set saved 8 days ago
     * refreshes, while one saved exactly 7 days ago does not.
     */
    public final boolean shouldRefreshEuCountrySet() {
        final MainConfig mainConfig = mainConfigProvider.getMainConfig();
        final long lastSaved = sharedPreferences.getLong(KEY_LAST_SAVED, 0);
        if (lastSaved != 0) {
            // If the clock has moved back, the difference can be negative, and that counts as
            // fresh.
            long differenceMills = new Date().getTime() - lastSaved;
            long nDaysInMilliseconds = TimeUnit.DAYS
                    .toMillis(mainConfig.getAndroid().getDaysRefreshEUCountries());
            if (differenceMills <= nDaysInMilliseconds) {
                return false;
            }
        }
        return true;
    }
}
