/*
 * Model factory whose kind byte picks the holder type to create.
 */
package net.peltetix.compass.support;

/**
 * Factory whose created holder depends on a kind byte.
 */
public final class ProviderFactory implements ModelFactory {
    public final byte kind;

    public ProviderFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final CloseableHolder create(Class modelClass) {
        // Kind 0 gives a CompositeHolder(true) and any other kind an EmptyHolder; modelClass is
        // ignored.
        switch (kind) {
            case 0:
                return new CompositeHolder(true);
            default:
                return new EmptyHolder();
        }
    }
}
