/*
 * Success callback that getPolicy passes to subscribe. It forwards the policy, whether cached or
 * freshly fetched, to the listener as NetworkResource.Success after
 * observeOn(schedulerProvider.main()).
 */
package io.vallelin.networkmodule.network.optant;

import io.a.d.f;
import io.vallelin.networkmodule.data.NetworkListener;
import io.vallelin.networkmodule.data.NetworkResource;
import io.vallelin.networkmodule.data.Policy;

final class PolicySuccessHandler<T> implements f<Policy> {
    final NetworkListener listener;

    PolicySuccessHandler(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Policy it) {
        this.listener.onUpdate((NetworkResource) new NetworkResource.Success(it));
    }
}
