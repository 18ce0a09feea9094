/*
 * Error callback that getCountryCodes passes to subscribe. When the country-code lookup fails, it
 * forwards the throwable to the stored listener as a NetworkResource.Error update.
 */
package io.vallelin.networkmodule.network.optant;

import c.f.b.i;

import io.a.d.f;
import io.vallelin.networkmodule.data.NetworkListener;
import io.vallelin.networkmodule.data.NetworkResource;

final class CountryCodesErrorHandler<T> implements f<Throwable> {
    final NetworkListener listener;

    CountryCodesErrorHandler(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Throwable it) {
        NetworkListener listener = this.listener;
        i.a(it, "error");
        listener.onUpdate(new NetworkResource.Error(null, it, 1, null));
    }
}
