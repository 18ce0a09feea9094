/*
 * Success callback that sendOptInChoice passes to subscribe. It wraps the OptChoiceResult in
 * NetworkResource.Success and hands it to the listener, which has already been sent Loading by
 * that method.
 */
package io.vallelin.networkmodule.network.optant;

import c.f.b.i;

import io.a.d.f;
import io.vallelin.networkmodule.data.NetworkListener;
import io.vallelin.networkmodule.data.NetworkResource;
import io.vallelin.networkmodule.data.OptChoiceResult;

final class OptChoiceSuccessHandler<T> implements f<OptChoiceResult> {
    final NetworkListener listener;

    OptChoiceSuccessHandler(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(OptChoiceResult it) {
        i.a(it, "it");
        this.listener.onUpdate((NetworkResource) new NetworkResource.Success(it));
    }
}
