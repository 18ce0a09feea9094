/*
 * Error callback used through its single shared INSTANCE in the doOnError step of
 * getObservableCountryCodes. It only logs the failure's localized message under the repository tag
 * and keeps no state.
 */
package io.vallelin.networkmodule.network.optant;

import android.util.Log;

import c.f.b.i;

import io.a.d.f;

final class CountryCodesLogger<T> implements f<Throwable> {
    public static final CountryCodesLogger INSTANCE = new CountryCodesLogger<>();

    @Override
    public final void accept(Throwable it) {
        String tag = OptantRepositoryKt.getTAG();
        i.a(it, "it");
        Log.e(tag, "Couldn't get the request for country codes: " + it.getLocalizedMessage());
    }
}
