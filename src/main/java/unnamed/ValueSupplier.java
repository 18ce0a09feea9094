/*
 * Serves one value from a shared Holder, picked by kind: 0 gives the primary source, 1 the name, 2
 * a newly created value, and any other kind the request context. The primary and secondary getters
 * pass their value through AsyncUtils.checkNotNull before returning it.
 */
package unnamed;

public final class ValueSupplier implements Provider3 {
    public final byte kind;
    public final Holder holder;

    public ValueSupplier(Holder holder, byte kind) {
        this.kind = kind;
        this.holder = holder;
    }

    public final PrimarySource getPrimary() {
        PrimarySource primary = (PrimarySource) holder.primarySource;
        AsyncUtils.checkNotNull(primary);
        return primary;
    }

    public final RequestContext getSecondary() {
        RequestContext secondary = (RequestContext) holder.requestContext;
        AsyncUtils.checkNotNull(secondary);
        return secondary;
    }

    @Override
    public final Object get() {
        byte kind = this.kind;
        Holder holder = this.holder;
        Object primary;
        switch (kind) {
            case 0:
                primary = getPrimary();
                return primary;
            case 1:
                primary = (String) holder.name;
                return primary;
            case 2:
                // Kind 2 calls createValue on every get, unlike the other kinds, which read stored
                // fields.
                primary = holder.createValue();
                return primary;
            default:
                break;
        }

        Object secondary = getSecondary();
        return secondary;
    }
}
