/*
 * Concrete ProviderBase that only hands the shared ProtoBase upward.
 */
package net.peltetix.compass.support;

public final class ProviderWrapper extends ProviderBase {
    public ProviderWrapper(ProtoBase shared) {
        super(shared);
    }
}
