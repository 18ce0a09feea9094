/*
 * Returns one of two objects from get, chosen by which constructor built it: kind 0 builds a
 * ServiceResult and kind 1 a ConnectionBinding, both from the same three providers. The two
 * constructors differ only in parameter order, and that order alone sets kind.
 */
package unnamed;

public final class DualProvider implements Provider3 {

    public final ConnectionBinding buildConnectionBinding() {
        ConnectionListener c = Listeners.DEFAULT;
        NullChecks.checkNotNull(c);

        ContextValue b = contextFactory.get();
        Config configValue = (Config) config.get();

        // The chain provider must yield an Integer here; a null result fails on unboxing.
        int intValue = (Integer) chainProvider.get();
        return new ConnectionBinding(c, b, intValue);
    }
    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // In kind 0 the config provider must yield a ServiceSpec and the chain provider a
                // String name.
                ServiceSpec sr = (ServiceSpec)  config.get();
                ContextValue b = contextFactory.get();
                String name = (String)  chainProvider.get();
                return new ServiceResult(sr, b, name);
            default:
                return buildConnectionBinding();
        }
    }

    public final byte kind;
    public final Provider2 config;
    public final ContextHolder contextFactory;
    public final Provider2 chainProvider;



    public DualProvider(Provider2 config, ContextHolder contextFactory, Provider2 chainProvider) {
        this.kind = 0;
        this.config = config;
        this.contextFactory = contextFactory;
        this.chainProvider = chainProvider;
    }
    public DualProvider(ContextHolder contextFactory, Provider2 config, Provider2 chainProvider) {
        this.kind = 1;
        this.contextFactory = contextFactory;
        this.config = config;
        this.chainProvider = chainProvider;
    }

}
