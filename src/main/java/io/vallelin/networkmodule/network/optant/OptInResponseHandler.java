/*
 * Success callback for the blocking opt-in request in sendObservableOptInChoice. It turns the HTTP
 * response into the value that method returns by writing it into the shared holder's a field. A
 * successful response yields a just-wrapped OptChoiceResult, and any other status becomes an error
 * that carries the response's toString.
 */
package io.vallelin.networkmodule.network.optant;

import c.f.b.i;
import c.f.b.k.b_2;

import io.a.d.f;
import io.a.l;
import io.vallelin.networkmodule.data.ConsentType;
import io.vallelin.networkmodule.data.OptChoiceResult;

import retrofit2.Response;

final class OptInResponseHandler<T> implements f<Response<Void>> {
    final OptantsRepository repository;
    final ConsentType consentedType;
    final String countryCode;
    final boolean isInGdpr;
    final b_2 observable;

    OptInResponseHandler(OptantsRepository repository, ConsentType consentType, String countryCode,
                         boolean isInGdpr, b_2 observable) {
        this.repository = repository;
        this.consentedType = consentType;
        this.countryCode = countryCode;
        this.isInGdpr = isInGdpr;
        this.observable = observable;
    }

    @Override
    public final void accept(Response<Void> it) {
        l observableResult;
        if (it.isSuccessful()) {
            // it.isSuccessful() is always true on this branch, so the result reports success.
            observableResult = l.just(new OptChoiceResult(it.isSuccessful(), null, 2, null));
            i.a((Object) observableResult, "Observable.just(OptChoiceResult(it.isSuccessful))");
        } else {
            observableResult = l.error(new Throwable(it.toString()));
            i.a((Object) observableResult, "Observable.error(Throwable(it.toString()))");
        }
        // This overwrites the placeholder set by sendObservableOptInChoice, which reads this field
        // only after blockingSubscribe returns.
        this.observable.a = observableResult;
    }
}
