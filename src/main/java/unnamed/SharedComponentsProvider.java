/*
 * Builds a new SharedComponents on each get by pulling one value from every stored source, in the
 * order the SharedComponents constructor takes them. Nothing is cached here, so repeated calls
 * create distinct objects and query each source again.
 */
package unnamed;

public final class SharedComponentsProvider implements Provider3 {
    public final SignalsSource contextProvider;
    public final SignalsSource clockProvider;
    public final Provider2 configProvider;
    public final Provider2 storeProvider;
    public final Provider2 networkProvider;
    public final Provider2 authProvider;
    public final Provider2 stateProvider;
    public final Provider2 keyProvider;
    public final Provider2 eventProvider;
    /**
     * Not asked for a value directly: get wraps its config.settings in a ConfigWrapper.
     */
    public final SignalsSource timerProvider;
    public final Provider2 clientProvider;
    /**
     * get wraps the result of source.fetch() with DataRecord.of.
     */
    public final LoggerSource logger;
    public final Provider2 settingsProvider;
    public final Provider2 packageProvider;

    /**
     * Only stores the sources; nothing is fetched until get is called.
     */
    public SharedComponentsProvider(SignalsSource contextProvider, SignalsSource clockProvider, Provider2 configProvider, Provider2 storeProvider, Provider2 networkProvider, Provider2 authProvider, Provider2 stateProvider, Provider2 keyProvider, Provider2 eventProvider, SignalsSource timerProvider, Provider2 clientProvider, LoggerSource logger, Provider2 settingsProvider, Provider2 packageProvider) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.networkProvider = networkProvider;
        this.authProvider = authProvider;
        this.stateProvider = stateProvider;
        this.keyProvider = keyProvider;
        this.eventProvider = eventProvider;
        this.timerProvider = timerProvider;
        this.clientProvider = clientProvider;
        this.logger = logger;
        this.settingsProvider = settingsProvider;
        this.packageProvider = packageProvider;
    }

    @Override // unnamed.Provider3
    public final Object get() {
        // Argument position matters here, because each Provider2 result is cast to the component
        // type expected in its slot. Reordering fields or constructor parameters would push values
        // into the wrong casts.
        return new SharedComponents(contextProvider.getContext(), clockProvider.getClock(), (ConfigComponent) configProvider.get(), (StoreComponent) storeProvider.get(), (NetworkComponent) networkProvider.get(), (AuthComponent) authProvider.get(), (StateComponent) stateProvider.get(), (KeyComponent) keyProvider.get(), (EventComponent) eventProvider.get(), new ConfigWrapper(timerProvider.config.settings), (ClientComponent) clientProvider.get(), DataRecord.of(logger.source.fetch()), (SettingsComponent) settingsProvider.get(), (EventReporter) packageProvider.get());
    }
}
