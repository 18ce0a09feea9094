/*
 * Builds the Bundle that holds an owner's saved state. saveState copies any stored savedState into
 * a fresh bundle, reads the map that lazyProviders yields, and then clears restored. lazyProviders
 * wraps a factory made from the descriptor provider, so its value is built through Converter2.
 */
package net.peltetix.compass.support;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;

public final class StateBundleProvider implements SavedBundleProvider {
    public boolean restored;
    public Bundle savedState;
    public final RegistryOwner owner;
    public final Converter2 lazyProviders;

    public StateBundleProvider(RegistryOwner savedStateRegistryOwner, DescriptorProvider descriptorProvider) {
        this.owner = savedStateRegistryOwner;
        LazyProviderFactory lazyProviderFactory = new LazyProviderFactory(descriptorProvider, (byte) 4);
        this.lazyProviders = new Converter2(lazyProviderFactory);
    }

    @Override
    public final Bundle saveState() {
        // A new Bundle is returned on each call, so callers get savedState's entries and never
        // savedState itself.
        Bundle bundle = new Bundle();
        Bundle state = this.savedState;
        if (state != null) {
            bundle.putAll(state);
        }
        Iterator iterator = ((CacheMap) this.lazyProviders.getValue()).entries.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            ((ProviderEntry) entry.getValue()).getClass();
            throw null;
        }
        // restored is cleared only when the method returns normally.
        this.restored = false;
        return bundle;
    }
}
