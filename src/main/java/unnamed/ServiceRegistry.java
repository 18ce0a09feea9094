/*
 * Exposes a shared instance, created eagerly when the class loads, that bundles four stores built
 * in the constructor. The first two stores receive byte arguments 17 and 16, and the other two
 * take none. All four fields are final, so an instance's stores never change after construction.
 */
package unnamed;

public final class ServiceRegistry {
    public static final ServiceRegistry INSTANCE;
    public final Holder primaryStore;
    public final TimerStore secondaryStore;
    public final CacheStore tertiaryStore;
    public final HistoryStore quaternaryStore;

    static {
        ServiceRegistry serviceRegistry;
        INSTANCE = serviceRegistry = new ServiceRegistry();
    }

    public ServiceRegistry() {
        Holder holder = new Holder((byte)17);
        TimerStore timerStore = new TimerStore((byte)16);
        CacheStore cacheStore = new CacheStore();
        HistoryStore historyStore = new HistoryStore();
        this.primaryStore = holder;
        this.secondaryStore = timerStore;
        this.tertiaryStore = cacheStore;
        this.quaternaryStore = historyStore;
    }
}
