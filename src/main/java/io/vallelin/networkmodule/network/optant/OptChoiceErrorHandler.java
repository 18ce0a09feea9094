/*
 * Error callback that sendOptInChoice passes to subscribe. It turns a failed opt-in submission
 * into a NetworkResource.Error update on the listener, whether the request itself threw or the
 * response was unsuccessful.
 */
package io.vallelin.networkmodule.network.optant;

import c.f.b.i;

import io.a.d.f;
import io.vallelin.networkmodule.data.NetworkListener;
import io.vallelin.networkmodule.data.NetworkResource;

final class OptChoiceErrorHandler<T> implements f<Throwable> {
    final NetworkListener listener;

    OptChoiceErrorHandler(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Throwable it) {
        NetworkListener listener = this.listener;
        i.a(it, "error");
        listener.onUpdate(new NetworkResource.Error(null, it, 1, null));
    }
}
