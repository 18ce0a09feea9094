/*
 * Builds a dependency graph of provider objects in one constructor pass. It reads shared sources
 * from a ComponentParent and combines them with the constructor's arguments into wrapper
 * providers, each carrying a small byte tag. Selected results are published as public final
 * fields. Intermediate providers stay in locals and are passed into several later wrappers, so one
 * object, such as the cached service, request or configured-executor provider, is shared by many
 * consumers. Providers are also gathered into sets through SetFactory builders and into string- or
 * key-indexed maps. Those collections feed the larger factories: the event observer, the loaders
 * and finally rendererProvider.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Every field is final and assigned in the constructor, so once construction returns each field
 * keeps the same reference for the life of the instance.
 */
public final class ComponentGraph {
    /**
     * The field initializer runs before the constructor body, so this already refers to the
     * instance while wiring happens; the constructor itself passes this directly through
     * InstanceHolder.of rather than reading self.
     */
    public final ComponentGraph self = this;
    public final ComponentParent sharedComponents;
    /**
     * Holds the constructor's taskExecutor argument, not its AppContext argument. Inside the
     * constructor the bare name appContext refers to the AppContext parameter, which shadows this
     * field; only this.appContext reaches the executor.
     */
    public final TaskExecutor appContext;
    /**
     * ContextHolder over the AppContext argument. It is assigned first among the providers because
     * storeProvider, settingsProvider and many later wrappers read it, directly or through the
     * local alias resources.
     */
    public final ContextHolder resourceHolder;
    /**
     * Cached MapProvider over resourceHolder; it feeds settingsProvider, both ServiceFactory
     * inputs of service, configLoader, validatedStore and a listener that pairs it with
     * contextBinding.
     */
    public final Provider storeProvider;
    /**
     * Cached TrioProvider over the shared log source, resourceHolder and storeProvider; through
     * the alias settings it also backs two FactoryProviders with different tags, one in the signal
     * set and one in the request set.
     */
    public final Provider settingsProvider;
    /**
     * Pairs the AppContext argument with the shared signals source; the local alias channel passes
     * this same object to the cookie setter, the queue listener, the renderer factories, the
     * first-party engine and the network channel factory.
     */
    public final Provider channelSource;
    /**
     * Built from the shared thread source and assigned just before the app listener factory needs
     * it; later the pipeline factory, hostBinder, dispatchLoader and the network adapter take the
     * same object.
     */
    public final Provider timerSource;
    /**
     * Pairs taskExecutor with the set of seven signal providers; dispatchLoader receives it
     * through the alias signalsList.
     */
    public final Provider signalsProvider;
    /**
     * Pairs the AppContext argument with storeProvider; it is assigned before clockRequest, which
     * reads it, and is also handed to recursiveRenderer, dispatchLoader and rendererProvider.
     */
    public final Provider configLoader;
    public final Provider loaderProvider;
    /**
     * Cached HandlerFactory over the signals scope, appContextProvider and timerSource; it must be
     * assigned before firstPartyEngine, which takes it as its third argument.
     */
    public final Provider hostBinder;
    /**
     * Top of the graph: a cached EngineFactory that combines the pipeline factory, the event
     * observer, the setter maps, dispatchLoader, the entry set, an empty holder, the scoped
     * network request, adLoader, the adapter map and configLoader.
     */
    public final Provider rendererProvider;
    /**
     * This field and all below it are assigned at the end of the constructor, mostly as further
     * wrappers around objects built earlier (pipelineView, configuredExecutor, loggedRequest,
     * tokens, taskExecutor) that differ only in their byte tag.
     */
    public final FactoryProvider consentProvider;
    public final ConstantProvider tokenSource;
    public final LinkProvider cacheBinder;
    public final FactoryProvider callbackSource;
    /**
     * Every ExecutorBinding in the constructor wraps taskExecutor, and no two of them share a tag
     * (fields use 0, 1, 3, 4, 5, 6, 10 and 13; locals use 2, 8, 11, 12 and 14).
     */
    public final ExecutorBinding dispatchBinder;
    public final OptionalProvider eventSource;
    public final ContextHolder gateProvider;
    public final ExecutorBinding idGenerator;
    public final LinkProvider jobBinder;
    public final Provider jobToken;
    public final FactoryProvider keyHolder;
    public final ExecutorBinding lifecycleBinder;
    /**
     * Each ConstantProvider field wraps a tag alone, except watcherProvider, which wraps
     * taskExecutor.
     */
    public final ConstantProvider logSink;
    public final LinkProvider listenerHolder;
    public final Provider pipelineProvider;
    public final FactoryProvider registryProvider;
    public final ExecutorBinding retryToken;
    public final ConstantProvider scheduler;
    public final ConstantProvider serviceToken;
    public final ExecutorBinding sessionBinder;
    public final Provider sessionFactory;
    public final Provider statusProvider;
    public final Provider storageBinder;
    public final Provider tokenHolder;
    public final FactoryProvider taskHolder;
    public final ExecutorBinding viewBinder;
    public final ConstantProvider watcherProvider;
    public final Provider webSessionProvider;
    public final Provider reporterProvider;
    public final Provider batchProvider;
    public final ExecutorBinding trackerProvider;
    public final ConstantProvider uploadProvider;
    public final ExecutorBinding flagProvider;
    public final Provider batchSource;
    public final ConstantProvider primaryFallback;
    public final ConstantProvider secondaryFallback;

    /**
     * Creates locals in dependency order and assigns final fields exactly where later locals need
     * them. Java rejects reading a final field such as this.storeProvider before it is assigned,
     * so moving an assignment below its first use does not compile. loggerSource and errorHandler
     * are wrapped with InstanceHolder.ofNullable, whereas the graph itself is wrapped with
     * InstanceHolder.of.
     */
    public ComponentGraph(ComponentParent sharedComponents, ConfigSource configSource, TaskExecutor taskExecutor, AppContext appContext, ClockSource clockSource, ModeSource modeSource, LoggerSource loggerSource, ErrorHandler errorHandler) {
        this.sharedComponents = sharedComponents;
        this.appContext = taskExecutor;
        ContextProvider signals = sharedComponents.signalsSource;
        LinkProvider config = sharedComponents.configValue;
        // Cached observer over the signals source and the config value; the same object goes into
        // observerFactory for the signal set and into compositeListener.
        Provider observer = Provider.cached(new ObserverProvider(signals, config, (byte) 15));
        FactoryProvider observerFactory = new FactoryProvider(observer, (byte) 29);
        ScopeProvider signalsScope = new ScopeProvider(signals, (byte) 11);
        // Wrapping Defaults.value once means request and adLoader receive the same cached object.
        Provider defaults = Provider.cached(Defaults.value);
        ContextProvider renderer = sharedComponents.rendererSource;
        ConstantProvider defaultFactory = FactoryDefaults.primary;
        // Cached request factory shared by loggedRequest, requestComponents and firstPartyEngine.
        Provider request = Provider.cached(new RequestFactory(signals, signalsScope, renderer, defaultFactory, defaults, (byte) 9));
        InstanceHolder logger = InstanceHolder.ofNullable(loggerSource);
        // loggedRequest pairs the request with the optional logger. Six separately cached
        // OptionalProviders wrap it with tags 18, 22, 20, 19, 17 and 21, so each consumer gets its
        // own wrapper around the one pair.
        Provider loggedRequest = Provider.cached(new PairProvider(request, logger, (byte) 1));
        Provider loggedRequestOptional = Provider.cached(new OptionalProvider(loggedRequest, (byte) 18));
        this.resourceHolder = new ContextHolder(appContext, (byte) 4);
        this.storeProvider = Provider.cached(new MapProvider(this.resourceHolder, (byte) 2));
        Provider loader = sharedComponents.loaderSource;
        ConstantProvider sharedFactory = SharedBindings.instance;
        Provider serviceTokens = sharedComponents.serviceTokenSource;
        // Cached ServiceFactory shared by tokens, serviceListeners, compositeListener, the
        // pipeline factory and firstPartyRenderer; requestService further down is a separate
        // ServiceFactory built from different inputs.
        Provider service = Provider.cached(new ServiceFactory(signals, loader, config, this.resourceHolder, this.storeProvider, sharedFactory, serviceTokens));
        // A second ContextHolder over the AppContext argument, tagged differently from
        // resourceHolder; it feeds tokens, optionState, queueListener, storeContextListener and
        // adLoader.
        Provider contextBinding = Provider.cached(new ContextHolder(appContext, (byte) 2));
        // tokens is wrapped three more times by OptionalProvider with tags 24, 23 and 25, once for
        // the signal set, once for the request set and once for tokenHolder.
        Provider tokens = Provider.cached(new TokenProvider(service, loader, contextBinding, (byte) 3));
        Provider tokensOptional = Provider.cached(new OptionalProvider(tokens, (byte) 24));
        Provider pipeline = sharedComponents.pipelineSource;
        InstanceHolder lazyView = sharedComponents.lazyViewSource;
        // pipelineView is the base of eight FactoryProviders with distinct tags (1, 8, 4, 2, 0, 7,
        // 6, 5) and of taskHolder, so one cached pair backs the signal, event, request and batch
        // sets and several fields.
        Provider pipelineView = Provider.cached(new PairProvider(pipeline, lazyView, (byte) 2));
        FactoryProvider pipelineViewFactory = new FactoryProvider(pipelineView, (byte) 1);
        ExecutorBinding executorBinding = new ExecutorBinding(taskExecutor, (byte) 2);
        Provider log = sharedComponents.logSource;
        this.settingsProvider = Provider.cached(new TrioProvider(log, this.resourceHolder, this.storeProvider));
        FactoryProvider settingsFactory = new FactoryProvider(this.settingsProvider, (byte) 11);
        Provider signalsEntry = Provider.cached(SignalsModule.factory);
        RendererSignalFactory rendererSignal = RendererModule.factory;
        Provider settings = this.settingsProvider;
        Provider rendererEntry = Provider.cached(rendererSignal);
        // Static read kept from the generated code; the value itself is not used.
        int mapFactoryMarker = MapFactory.defaultSize;
        // A LinkedHashMap keeps insertion order, so the component map lists SIGNALS before
        // RENDERER; the capacity of 2 matches the two puts.
        LinkedHashMap componentMap = MapUtils.withCapacity(2);
        componentMap.put(ComponentKey.SIGNALS, signalsEntry);
        componentMap.put(ComponentKey.RENDERER, rendererEntry);
        MapFactory componentFactory = new MapFactory(componentMap);
        DualProvider requestComponents = new DualProvider(request, componentFactory, (byte) 19);
        Provider requestComponentsInstance = Provider.cached(new InstanceProvider(requestComponents, (byte) 21));
        // In every SetFactory.builder call here the first argument equals the number of
        // addProvider calls that follow and the second the number of addCollectionProvider calls;
        // for example builder(2, 0) here is followed by two addProvider calls and none of the
        // other kind.
        SetBuilder listenerBuilder = SetFactory.builder(2, 0);
        listenerBuilder.addProvider(EventListenerEntries.instance);
        listenerBuilder.addProvider(StateListenerEntries.instance);
        SetFactory listeners = listenerBuilder.build();
        Provider executor = sharedComponents.executorSource;
        // Combines the cached service with the two-entry listener set and the shared executor
        // source, then wraps the result as an optional entry for the event set.
        Provider serviceListeners = Provider.cached(new CombinedProvider(service, listeners, executor, (byte) 13));
        Provider serviceListenersOptional = Provider.cached(new OptionalProvider(serviceListeners, (byte) 27));
        FactoryProvider pipelineViewEvents = new FactoryProvider(pipelineView, (byte) 8);
        Provider listenerSource = Provider.cached(CommonBindings.listenerSource);
        ContextProvider listenerSignals = sharedComponents.signalsSource;
        // Builds a chain in which each DualProvider wraps the previous one: a signals scope, then
        // the time source, then the handler, then the listener source. The intermediate timedScope
        // is reused later by loaderRequest.
        ScopeProvider timeScope = new ScopeProvider(listenerSignals, (byte) 15);
        Provider time = sharedComponents.timeSource;
        DualProvider timedScope = new DualProvider(timeScope, time, (byte) 24);
        LinkProvider handler = sharedComponents.handlerSource;
        DualProvider handlerScope = new DualProvider(timedScope, handler, (byte) 26);
        DualProvider listenerScope = new DualProvider(listenerSource, handlerScope, (byte) 27);
        Provider listenerScopeInstance = Provider.cached(new InstanceProvider(listenerScope, (byte) 24));
        // Event set: requestComponentsInstance and pipelineViewEvents are added as collection
        // providers and the other two as single providers, matching builder(2, 2).
        SetBuilder eventBuilder = SetFactory.builder(2, 2);
        eventBuilder.addCollectionProvider(requestComponentsInstance);
        eventBuilder.addProvider(serviceListenersOptional);
        eventBuilder.addCollectionProvider(pipelineViewEvents);
        eventBuilder.addProvider(listenerScopeInstance);
        SetFactory events = eventBuilder.build();
        SetProvider eventSet = new SetProvider(events, (byte) 25);
        Provider appContextProvider = sharedComponents.appContextSource;
        // eventObserver pairs the app context source with the event set; it is shared by
        // channelEvents, adLoader, three renderer factories, dispatchLoader and rendererProvider.
        Provider eventObserver = Provider.cached(new ObserverProvider(appContextProvider, eventSet, (byte) 16));
        ContextProvider appSignals = sharedComponents.signalsSource;
        this.channelSource = Provider.cached(new DualProvider(appContext, appSignals, (byte) 10));
        Provider channelEvents = Provider.cached(new BinaryProvider(eventObserver, this.channelSource, (byte) 20));
        Provider preferences = sharedComponents.preferencesSource;
        Provider storage = sharedComponents.storageSource;
        // From here to the app listener builder each local becomes one entry of the app listener
        // set. Most pair a source with appContextProvider through ObserverProvider. The
        // QuadFactory listeners, jobListener, adapterFactory and orientationListener also take the
        // shared background executor.
        QuadProvider preferenceStore = new QuadProvider(preferences, this.resourceHolder, appSignals, storage);
        Provider channel = this.channelSource;
        ObserverProvider preferenceObserver = new ObserverProvider(preferenceStore, appContextProvider, (byte) 0);
        ScopeProvider appScope = new ScopeProvider(appSignals, (byte) 25);
        ObserverProvider appScopeObserver = new ObserverProvider(appScope, appContextProvider, (byte) 10);
        Provider version = sharedComponents.versionSource;
        Provider device = sharedComponents.deviceSource;
        Provider packageInfo = sharedComponents.packageSource;
        TokenProvider deviceTokens = new TokenProvider(version, device, packageInfo, (byte) 5);
        ObserverProvider deviceTokenObserver = new ObserverProvider(deviceTokens, appContextProvider, (byte) 1);
        ScopeProvider deviceScope = new ScopeProvider(appSignals, (byte) 23);
        ObserverProvider deviceScopeObserver = new ObserverProvider(deviceScope, appContextProvider, (byte) 5);
        HandlerFactory adapterHandler = sharedComponents.adapterHandler;
        Provider adapter = sharedComponents.adapterSource;
        Provider background = sharedComponents.backgroundExecutor;
        AdapterFactory adapterFactory = new AdapterFactory(adapterHandler, adapter, background, (byte) 1);
        ScopeProvider cacheScope = sharedComponents.cacheScope;
        Provider cache = sharedComponents.cacheSource;
        QuadFactory cacheListener = new QuadFactory(cacheScope, cache, background, appContextProvider, (byte) 14);
        ServiceProvider serviceScope = sharedComponents.serviceScope;
        Provider serviceState = sharedComponents.serviceStateSource;
        QuadFactory serviceListener = new QuadFactory(serviceScope, serviceState, background, appContextProvider, (byte) 16);
        BinaryProvider preferencesListener = new BinaryProvider(preferences, appContextProvider, (byte) 26);
        ScopeProvider sessionScope = sharedComponents.sessionScope;
        Provider session = sharedComponents.sessionSource;
        QuadFactory sessionListener = new QuadFactory(sessionScope, session, background, appContextProvider, (byte) 17);
        Provider ids = sharedComponents.idSource;
        BinaryProvider idListener = new BinaryProvider(ids, appContextProvider, (byte) 25);
        Provider jobs = sharedComponents.jobSource;
        TokenProvider jobListener = new TokenProvider(jobs, background, appContextProvider, (byte) 6);
        Provider keys = sharedComponents.keySource;
        FactoryProvider keyFactory = new FactoryProvider(keys, (byte) 25);
        ObserverProvider keyListener = new ObserverProvider(keyFactory, appContextProvider, (byte) 11);
        Provider views = sharedComponents.viewSource;
        PairFactory viewPair = new PairFactory(views, appSignals, (byte) 7);
        ObserverProvider viewListener = new ObserverProvider(viewPair, appContextProvider, (byte) 13);
        FactoryProvider appContextFactory = new FactoryProvider(appContextProvider, (byte) 22);
        Provider location = sharedComponents.locationSource;
        FactoryProvider locationFactory = new FactoryProvider(location, (byte) 24);
        ObserverProvider locationListener = new ObserverProvider(locationFactory, appContextProvider, (byte) 9);
        FactoryProvider metricsFactory = sharedComponents.metricsFactory;
        Provider metrics = sharedComponents.metricsSource;
        QuadFactory metricsListener = new QuadFactory(metricsFactory, metrics, background, appContextProvider, (byte) 12);
        ScopeProvider metricsScope = new ScopeProvider(appSignals, (byte) 26);
        ObserverProvider metricsScopeListener = new ObserverProvider(metricsScope, appContextProvider, (byte) 14);
        // errorHandler enters the graph only here, wrapped with ofNullable and exposed as a
        // listener entry.
        InstanceHolder errors = InstanceHolder.ofNullable(errorHandler);
        ListenerProvider errorListeners = new ListenerProvider(errors, (byte) 1);
        ObserverProvider errorListener = new ObserverProvider(errorListeners, appContextProvider, (byte) 3);
        Provider web = sharedComponents.webSource;
        CombinedProvider webState = new CombinedProvider(web, this.resourceHolder, sharedFactory, (byte) 18);
        ObserverProvider webListener = new ObserverProvider(webState, appContextProvider, (byte) 4);
        FactoryProvider appContextEntries = new FactoryProvider(appContextProvider, (byte) 21);
        FactoryProvider logFactory = new FactoryProvider(log, (byte) 23);
        ObserverProvider logListener = new ObserverProvider(logFactory, appContextProvider, (byte) 8);
        MapProvider resourceMap = new MapProvider(this.resourceHolder, (byte) 4);
        ObserverProvider resourceListener = new ObserverProvider(resourceMap, appContextProvider, (byte) 7);
        Provider options = sharedComponents.optionsSource;
        TrioProvider optionState = new TrioProvider(this.resourceHolder, options, contextBinding);
        DualProvider optionListener = new DualProvider(optionState, appContextProvider, (byte) 29);
        ScopeProvider orientationScope = sharedComponents.orientationScope;
        Provider orientation = sharedComponents.orientationSource;
        TriggerProvider orientationListener = new TriggerProvider(orientationScope, orientation, background, (byte) 1);
        ContextProvider serviceRenderer = sharedComponents.rendererSource;
        ServiceProvider serviceContext = new ServiceProvider(appSignals, this.resourceHolder, serviceRenderer, (byte) 0);
        ObserverProvider serviceContextListener = new ObserverProvider(serviceContext, appContextProvider, (byte) 12);
        StateProvider state = sharedComponents.stateProvider;
        Provider results = sharedComponents.resultSource;
        QuadFactory stateListener = new QuadFactory(state, results, background, appContextProvider, (byte) 13);
        ScopeProvider signalScope = new ScopeProvider(appSignals, (byte) 24);
        // Unlike its neighbours, this observer pairs its scope with appSignals instead of
        // appContextProvider, and it is added to the app listener set as a collection provider.
        ObserverProvider signalScopeEntries = new ObserverProvider(signalScope, appSignals, (byte) 6);
        PairFactory trackingFactory = sharedComponents.trackingFactory;
        Provider tracking = sharedComponents.trackingSource;
        QuadFactory trackingListener = new QuadFactory(trackingFactory, tracking, background, appContextProvider, (byte) 15);
        ScopeProvider lifecycleScope = new ScopeProvider(appSignals, (byte) 20);
        ObserverProvider lifecycleListener = new ObserverProvider(lifecycleScope, appContextProvider, (byte) 2);
        LinkProvider configLink = sharedComponents.configValue;
        // configuredExecutor combines the executor source with executorConfig, which is itself
        // built from that executor. The cached result is shared by executorDerived,
        // compositeListener and six LinkProviders with distinct tags (25, 26, 22, 23, 21, 24).
        Provider executorConfig = Provider.cached(new CombinedProvider(executor, configLink, this.resourceHolder, (byte) 3));
        ContextHolder resources = this.resourceHolder;
        Provider configuredExecutor = Provider.cached(new BinaryProvider(executor, executorConfig, (byte) 7));
        DerivedProvider executorDerived = new DerivedProvider(configuredExecutor, (byte) 21);
        Provider requests = sharedComponents.requestSource;
        Provider validator = sharedComponents.validatorSource;
        Provider watcher = sharedComponents.watcherSource;
        // Composite listener over nine inputs, including the cached observer, service and
        // configuredExecutor, so it sees the same instances as the signal and request sets.
        CompositeFactory compositeListener = new CompositeFactory(appSignals, executorDerived, requests, configuredExecutor, observer, resources, service, validator, watcher);
        ContextBoundProvider executorContext = new ContextBoundProvider(executor, resources, (byte) 1);
        SetBuilder sharedFactoryBuilder = SetFactory.builder(1, 0);
        sharedFactoryBuilder.addProvider(sharedFactory);
        SetFactory sharedFactories = sharedFactoryBuilder.build();
        ListenerProvider sharedFactoryListener = new ListenerProvider(sharedFactories, (byte) 0);
        ContextHolder baseContext = new ContextHolder(appContext, (byte) 0);
        InstanceProvider baseContextListener = new InstanceProvider(baseContext, (byte) 25);
        ListenerProvider loggerListener = new ListenerProvider(logger, (byte) 2);
        DualProvider resourceConfigListener = new DualProvider(resources, configLink, (byte) 28);
        Provider watchedServiceTokens = sharedComponents.serviceTokenSource;
        ContextProvider storageSignals = sharedComponents.signalsSource;
        Provider tokenWatcher = sharedComponents.watcherSource;
        // Cached combination of the shared service tokens, signals, resources and watcher; its
        // only consumer is the listener entry that pairs it with the app context source.
        Provider watchedTokens = Provider.cached(new QuadProvider(watchedServiceTokens, storageSignals, resources, tokenWatcher));
        Provider storageContext = sharedComponents.appContextSource;
        BinaryProvider watchedTokenListener = new BinaryProvider(watchedTokens, storageContext, (byte) 22);
        Provider versions = sharedComponents.versionSource;
        Provider versionFactory = Provider.cached(new FactoryProvider(versions, (byte) 18));
        Provider queue = sharedComponents.queueSource;
        Provider status = sharedComponents.statusSource;
        // versionFactory is cached so that queueListener and versionPair, used by the interstitial
        // renderer, share one object.
        CompositeFactory queueListener = new CompositeFactory(storageContext, sharedFactory, queue, channel, resources, versionFactory, versions, status, contextBinding);
        BinaryProvider storeContextListener = new BinaryProvider(this.storeProvider, contextBinding, (byte) 27);
        HandlerFactory storageHandler = new HandlerFactory(storageSignals, storage, storageContext, (byte) 1);
        ScopeProvider storageScope = new ScopeProvider(storageSignals, (byte) 18);
        LinkProvider managerHandler = sharedComponents.handlerSource;
        ContextProvider managerRenderer = sharedComponents.rendererSource;
        ManagerFactory handlerManager = new ManagerFactory(managerHandler, storageSignals, storageContext, storageScope, resources, managerRenderer);
        // builder(39, 2) matches the 39 addProvider and 2 addCollectionProvider calls below;
        // adding or removing an entry breaks that correspondence unless both are updated. One
        // entry, extraListener, comes straight from the parent rather than being built here.
        SetBuilder appListenerBuilder = SetFactory.builder(39, 2);
        appListenerBuilder.addProvider(preferenceObserver);
        appListenerBuilder.addProvider(appScopeObserver);
        appListenerBuilder.addProvider(deviceTokenObserver);
        appListenerBuilder.addProvider(deviceScopeObserver);
        appListenerBuilder.addProvider(adapterFactory);
        appListenerBuilder.addProvider(cacheListener);
        appListenerBuilder.addProvider(serviceListener);
        appListenerBuilder.addProvider(preferencesListener);
        appListenerBuilder.addProvider(sessionListener);
        appListenerBuilder.addProvider(idListener);
        appListenerBuilder.addProvider(jobListener);
        appListenerBuilder.addProvider(keyListener);
        appListenerBuilder.addProvider(viewListener);
        appListenerBuilder.addProvider(appContextFactory);
        appListenerBuilder.addProvider(locationListener);
        appListenerBuilder.addProvider(metricsListener);
        appListenerBuilder.addProvider(metricsScopeListener);
        appListenerBuilder.addProvider(errorListener);
        appListenerBuilder.addProvider(webListener);
        appListenerBuilder.addCollectionProvider(appContextEntries);
        appListenerBuilder.addProvider(logListener);
        appListenerBuilder.addProvider(resourceListener);
        appListenerBuilder.addProvider(optionListener);
        appListenerBuilder.addProvider(orientationListener);
        appListenerBuilder.addProvider(serviceContextListener);
        appListenerBuilder.addProvider(stateListener);
        appListenerBuilder.addCollectionProvider(signalScopeEntries);
        appListenerBuilder.addProvider(trackingListener);
        appListenerBuilder.addProvider(lifecycleListener);
        appListenerBuilder.addProvider(compositeListener);
        appListenerBuilder.addProvider(executorContext);
        appListenerBuilder.addProvider(sharedFactoryListener);
        appListenerBuilder.addProvider(baseContextListener);
        appListenerBuilder.addProvider(loggerListener);
        appListenerBuilder.addProvider(resourceConfigListener);
        appListenerBuilder.addProvider(watchedTokenListener);
        appListenerBuilder.addProvider(sharedComponents.extraListener);
        appListenerBuilder.addProvider(queueListener);
        appListenerBuilder.addProvider(storeContextListener);
        appListenerBuilder.addProvider(storageHandler);
        appListenerBuilder.addProvider(handlerManager);
        SetFactory appListeners = appListenerBuilder.build();
        Provider threads = sharedComponents.threadSource;
        this.timerSource = Provider.cached(new ScheduledProvider(threads, (byte) 2));
        Provider json = sharedComponents.jsonSource;
        // Bundles the full app listener set with signals, timerSource and json; adLoader is its
        // only consumer.
        QuadFactory appListenerFactory = new QuadFactory(listenerSignals, appListeners, this.timerSource, json, (byte) 18);
        Provider storeValidator = sharedComponents.validatorSource;
        // validatedStore is cached because validatedStoreLink and statusProvider both wrap it.
        Provider validatedStore = Provider.cached(new QuadFactory(executor, storeValidator, resources, this.storeProvider, (byte) 3));
        Provider validatedStoreLink = Provider.cached(new LinkProvider(validatedStore, (byte) 28));
        SetBuilder validatedBuilder = SetFactory.builder(0, 1);
        validatedBuilder.addCollectionProvider(validatedStoreLink);
        SetFactory validatedSet = validatedBuilder.build();
        Provider validatedSetProvider = Provider.cached(new SetProvider(validatedSet, (byte) 16));
        ContextProvider loaderRenderer = sharedComponents.rendererSource;
        Provider visibility = sharedComponents.visibilitySource;
        Provider window = sharedComponents.windowSource;
        LinkProvider loaderHandler = sharedComponents.handlerSource;
        // adLoader takes twelve inputs, among them eventObserver, channelEvents, the app listener
        // factory and the validated set. It is consumed by loaderRequest and by rendererProvider.
        LoaderFactory adLoader = new LoaderFactory(eventObserver, loaderRenderer, visibility, signalsScope, window, channelEvents, loaderHandler, defaults, appListenerFactory, resources, validatedSetProvider, contextBinding);
        ContextProvider loaderSignals = sharedComponents.signalsSource;
        RequestFactory loaderRequest = new RequestFactory(loaderSignals, adLoader, listenerSource, timedScope, loaderHandler);
        // loaderRequestHandler is cached so that the signal-set factory and reporterProvider wrap
        // the same handler pair.
        Provider loaderRequestHandler = Provider.cached(new DualProvider(loaderRequest, loaderHandler, (byte) 25));
        Provider loaderRequestFactory = Provider.cached(new FactoryProvider(loaderRequestHandler, (byte) 16));
        // Signal set: five single providers and two collection providers, pipelineViewFactory and
        // executorBinding.
        SetBuilder signalBuilder = SetFactory.builder(5, 2);
        signalBuilder.addProvider(observerFactory);
        signalBuilder.addProvider(loggedRequestOptional);
        signalBuilder.addProvider(tokensOptional);
        signalBuilder.addCollectionProvider(pipelineViewFactory);
        signalBuilder.addCollectionProvider(executorBinding);
        signalBuilder.addProvider(settingsFactory);
        signalBuilder.addProvider(loaderRequestFactory);
        SetFactory signalSet = signalBuilder.build();
        this.signalsProvider = Provider.cached(new DualProvider(taskExecutor, signalSet, (byte) 11));
        LinkProvider executorLink = new LinkProvider(configuredExecutor, (byte) 25);
        Provider loggedRequestFallback = Provider.cached(new OptionalProvider(loggedRequest, (byte) 22));
        ContextProvider requestSignals = sharedComponents.signalsSource;
        ContextProvider requestRenderer = sharedComponents.rendererSource;
        LinkProvider requestHandler = sharedComponents.handlerSource;
        Provider requestDevice = sharedComponents.deviceSource;
        Provider requestThreads = sharedComponents.threadSource;
        Provider requestLog = sharedComponents.logSource;
        // A second ServiceFactory, distinct from service, built from the renderer, handler,
        // device, thread and log sources; only its derived wrapper enters the request set.
        Provider requestService = Provider.cached(new ServiceFactory(requestSignals, resources, requestRenderer, requestHandler, requestDevice, requestThreads, requestLog));
        Provider signalsList = this.signalsProvider;
        Provider requestServiceDerived = Provider.cached(new DerivedProvider(requestService, (byte) 18));
        Provider activity = sharedComponents.activitySource;
        Provider activityDerived = Provider.cached(new DerivedProvider(activity, (byte) 16));
        Provider tokensFallback = Provider.cached(new OptionalProvider(tokens, (byte) 23));
        FactoryProvider pipelineViewRequests = new FactoryProvider(pipelineView, (byte) 4);
        ExecutorBinding requestExecutorBinding = new ExecutorBinding(taskExecutor, (byte) 11);
        FactoryProvider settingsRequests = new FactoryProvider(settings, (byte) 10);
        PairFactory viewSignals = new PairFactory(requestSignals, views, (byte) 5);
        Provider viewSignalsInstance = Provider.cached(new InstanceProvider(viewSignals, (byte) 22));
        Provider jsonSignals = Provider.cached(new PairFactory(requestSignals, json, (byte) 4));
        Provider jsonSignalsFactory = Provider.cached(new FactoryProvider(jsonSignals, (byte) 13));
        // Request set: eight single and two collection entries, matching builder(8, 2). The
        // resulting requestSetProvider is not cached, but the same instance is passed to both the
        // pipeline factory and adapterRequests.
        SetBuilder requestBuilder = SetFactory.builder(8, 2);
        requestBuilder.addProvider(executorLink);
        requestBuilder.addProvider(loggedRequestFallback);
        requestBuilder.addProvider(requestServiceDerived);
        requestBuilder.addProvider(activityDerived);
        requestBuilder.addProvider(tokensFallback);
        requestBuilder.addCollectionProvider(pipelineViewRequests);
        requestBuilder.addCollectionProvider(requestExecutorBinding);
        requestBuilder.addProvider(settingsRequests);
        requestBuilder.addProvider(viewSignalsInstance);
        requestBuilder.addProvider(jsonSignalsFactory);
        SetFactory requestSet = requestBuilder.build();
        SetProvider requestSetProvider = new SetProvider(requestSet, (byte) 11);
        InstanceHolder pipelineViews = sharedComponents.lazyViewSource;
        ContextProvider pipelineSignals = sharedComponents.signalsSource;
        ContextProvider pipelineRenderer = sharedComponents.rendererSource;
        Provider pipelineContext = sharedComponents.appContextSource;
        Provider pipelineInfo = sharedComponents.infoSource;
        // Pipeline factory over ten inputs; rendererProvider takes it as its first argument.
        PipelineFactory pipelineFactory = new PipelineFactory(pipelineViews, pipelineSignals, pipelineRenderer, resources, sharedFactory, this.timerSource, service, pipelineContext, pipelineInfo, requestSetProvider);
        ScopeProvider signalScopeSource = sharedComponents.signalScope;
        InstanceProvider measurementNpa = new InstanceProvider(signalScopeSource, (byte) 3);
        LinkProvider inspectorServerData = new LinkProvider(log, (byte) 7);
        // Keys are exact strings stored in insertion order; with capacity 2 the map holds the two
        // setters put below it.
        LinkedHashMap appMeasurementMap = MapUtils.withCapacity(2);
        appMeasurementMap.put("setAppMeasurementNPA", measurementNpa);
        appMeasurementMap.put("setInspectorServerData", inspectorServerData);
        MapFactory appMeasurementSetters = new MapFactory(appMeasurementMap);
        LinkProvider cookieSetter = new LinkProvider(channel, (byte) 9);
        LinkProvider renderInBrowser = new LinkProvider(location, (byte) 8);
        // Both opt-out entries wrap the handler source, with tags 0 and 1; only the first is
        // wrapped with Provider.cached.
        Provider contentUrlOptOut = Provider.cached(new OptOutProvider(handler, (byte) 0));
        OptOutProvider contentVerticalOptOut = new OptOutProvider(handler, (byte) 1);
        ScopeProvider consentConfig = new ScopeProvider(listenerSignals, (byte) 8);
        LinkProvider inspectorGesture = new LinkProvider(log, (byte) 6);
        LinkProvider testMode = new LinkProvider(log, (byte) 10);
        // Unlike the other setter entries, this one is a constant from PrivacyDefaults rather than
        // a provider built in this graph.
        ConstantHolder privacyConsent = Factories.constant(PrivacyDefaults.consent);
        InstanceProvider topicsApi = new InstanceProvider(storageScope, (byte) 2);
        // MapBuilder(9) matches the nine string-keyed setters put below; allSetters then pairs
        // this map with the two-entry map above.
        MapBuilder setterBuilder = new MapBuilder(9);
        setterBuilder.put("setCookie", cookieSetter);
        setterBuilder.put("setRenderInBrowser", renderInBrowser);
        setterBuilder.put("contentUrlOptedOutSetting", contentUrlOptOut);
        setterBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptOut);
        setterBuilder.put("setAppMeasurementConsentConfig", consentConfig);
        setterBuilder.put("setInspectorGesture", inspectorGesture);
        setterBuilder.put("setTestMode", testMode);
        setterBuilder.put("setPrivacyPreservingApiConsent", privacyConsent);
        setterBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsApi);
        MapFactory setters = setterBuilder.build();
        DualProvider allSetters = new DualProvider(appMeasurementSetters, setters, (byte) 1);
        Provider settingsValues = sharedComponents.settingsSource;
        Provider network = sharedComponents.networkSource;
        TokenProvider networkTokens = new TokenProvider(settingsValues, network, json, (byte) 4);
        // Assigned here because clockRequest, on the next lines, reads this.configLoader.
        this.configLoader = Provider.cached(new DualProvider(appContext, this.storeProvider, (byte) 9));
        Provider clockExecutor = sharedComponents.executorSource;
        Provider clockInfo = sharedComponents.infoSource;
        // clockRequest is cached because loaderProvider, recursiveRenderer, dispatcher and
        // dispatchLoader all take it.
        Provider clockRequest = Provider.cached(new RequestFactory(clockSource, clockExecutor, networkTokens, this.configLoader, clockInfo, (byte) 15));
        ContextHolder requestContext = new ContextHolder(appContext, (byte) 3);
        Provider loaderDefaults = Provider.cached(LoaderDefaults.instance);
        ContextProvider clockRenderer = sharedComponents.rendererSource;
        Provider clockRequests = sharedComponents.requestSource;
        Provider clockServiceTokens = sharedComponents.serviceTokenSource;
        this.loaderProvider = Provider.cached(new CompositeFactory(clockRequest, clockRenderer, executorDerived, clockRequests, channel, requestContext, loaderDefaults, clockExecutor, clockServiceTokens));
        // Hands the graph itself to renderer factories while the constructor is still running. At
        // this point hostBinder, rendererProvider and every field assigned after them are still
        // null, so any consumer that reads those fields during construction would see null.
        InstanceHolder graph = InstanceHolder.of(this);
        PairProvider channelGraph = new PairProvider(channel, graph, (byte) 6);
        BinaryProvider versionPair = new BinaryProvider(versionFactory, version, (byte) 21);
        Provider auction = sharedComponents.auctionSource;
        QuadFactory rtbInterstitialRenderer = new QuadFactory(eventObserver, auction, channelGraph, versionPair, (byte) 4);
        ContextProvider rendererHost = sharedComponents.rendererSource;
        RendererBinding thirdPartyBinding = new RendererBinding(channel, rendererHost, graph);
        Provider bids = sharedComponents.bidSource;
        QuadFactory thirdPartyRenderer = new QuadFactory(eventObserver, auction, bids, thirdPartyBinding, (byte) 10);
        Provider loaders = this.loaderProvider;
        this.hostBinder = Provider.cached(new HandlerFactory(listenerSignals, appContextProvider, this.timerSource, (byte) 0));
        TokenProvider history = sharedComponents.historyTokens;
        InstanceProvider historyInstance = new InstanceProvider(history, (byte) 12);
        Provider engineServiceTokens = sharedComponents.serviceTokenSource;
        InstanceProvider formats = sharedComponents.formatProvider;
        Provider journal = sharedComponents.journalSource;
        Provider keyStore = sharedComponents.keyStoreSource;
        Provider engineJson = sharedComponents.jsonSource;
        Provider cookies = sharedComponents.cookieSource;
        // First-party engine over twelve inputs, including hostBinder, which must already be
        // assigned, and the cached request.
        Provider firstPartyEngine = Provider.cached(new EngineFactory(channel, engineServiceTokens, this.hostBinder, rendererHost, formats, request, historyInstance, journal, keyStore, engineJson, cookies, (byte) 3));
        Provider connection = sharedComponents.connectionSource;
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(channel, rendererHost, resources, connection, graph, firstPartyEngine, journal, service, engineJson, (byte) 1);
        ModeBinding customMode = new ModeBinding(modeSource, (byte) 0);
        BoundProvider customGraph = new BoundProvider(graph, (byte) 2);
        QuadFactory customRenderer = new QuadFactory(eventObserver, auction, customMode, customGraph, (byte) 11);
        Provider customTabsLocation = sharedComponents.locationSource;
        RequestFactory customTabsRenderer = new RequestFactory(channel, connection, graph, customTabsLocation, engineJson);
        ContextHolder recursiveContext = new ContextHolder(appContext, (byte) 5);
        ModeBinding recursiveMode = new ModeBinding(modeSource, (byte) 1);
        ExecutorBinding recursiveExecutor = new ExecutorBinding(taskExecutor, (byte) 14);
        InstanceHolder recursiveViews = sharedComponents.lazyViewSource;
        ManagerFactory recursiveRenderer = new ManagerFactory(recursiveViews, recursiveContext, recursiveMode, recursiveExecutor, clockRequest, this.configLoader, (byte) 4);
        // Six renderer entries keyed by name: the first goes in through put and the other five
        // through add. The map is then wrapped and cached as rendererMap, which dispatcher and
        // dispatchLoader share.
        MapBuilder rendererBuilder = new MapBuilder(6);
        rendererBuilder.put("RtbRendererInterstitial", rtbInterstitialRenderer);
        rendererBuilder.add("ThirdPartyRenderer", thirdPartyRenderer);
        rendererBuilder.add("FirstPartyRenderer", firstPartyRenderer);
        rendererBuilder.add("CustomRenderer", customRenderer);
        rendererBuilder.add("CustomTabsRenderer", customTabsRenderer);
        rendererBuilder.add("RecursiveRenderer", recursiveRenderer);
        MapFactory renderers = rendererBuilder.build();
        Provider rendererMap = Provider.cached(new InstanceProvider(renderers, (byte) 11));
        Provider dispatchContext = sharedComponents.appContextSource;
        DispatchFactory dispatcher = new DispatchFactory(dispatchContext, rendererMap, clockRequest, loaders, (byte) 3);
        ContextProvider dispatchSignals = sharedComponents.signalsSource;
        Provider dispatchInfo = sharedComponents.infoSource;
        // dispatchLoader receives dispatcher along with the same clockRequest, loaders and
        // rendererMap that dispatcher holds.
        LoaderFactory dispatchLoader = new LoaderFactory(dispatchSignals, eventObserver, clockRequest, signalsList, loaders, dispatchInfo, rendererMap, dispatchContext, this.configLoader, this.timerSource, dispatcher, service);
        LinkProvider executorEntry = new LinkProvider(configuredExecutor, (byte) 26);
        Provider loggedRequestEntry = Provider.cached(new OptionalProvider(loggedRequest, (byte) 20));
        SetBuilder entryBuilder = SetFactory.builder(2, 0);
        entryBuilder.addProvider(executorEntry);
        entryBuilder.addProvider(loggedRequestEntry);
        SetFactory entrySet = entryBuilder.build();
        Provider entrySetProvider = Provider.cached(new SetProvider(entrySet, (byte) 15));
        // An InstanceHolder created with null; rendererProvider receives it as its seventh
        // argument.
        InstanceHolder absent = InstanceHolder.ofNullable(null);
        ContextProvider networkSignals = sharedComponents.signalsSource;
        ScopeProvider networkScope = new ScopeProvider(networkSignals, (byte) 13);
        PairFactory delivery = sharedComponents.deliveryFactory;
        InstanceProvider deliveryInstance = new InstanceProvider(delivery, (byte) 23);
        BoundProvider callbacks = sharedComponents.callbackProvider;
        Provider networkEvents = sharedComponents.eventSource;
        Provider networkThreads = sharedComponents.threadSource;
        // networkRequest feeds two DualProviders: one with a signals scope, which goes to
        // rendererProvider, and one with a channel factory, which goes to the network adapter.
        RequestFactory networkRequest = new RequestFactory(networkSignals, callbacks, deliveryInstance, networkEvents, networkThreads, (byte) 10);
        DualProvider scopedNetworkRequest = new DualProvider(networkScope, networkRequest, (byte) 23);
        FactoryProvider channelFactory = new FactoryProvider(channel, (byte) 15);
        DualProvider channelNetworkRequest = new DualProvider(channelFactory, networkRequest, (byte) 21);
        Provider networkContext = sharedComponents.appContextSource;
        ManagerFactory networkAdapter = new ManagerFactory(networkSignals, resources, channelNetworkRequest, networkContext, listenerSource, this.timerSource);
        // Single-entry adapter map under the key "Network"; adapterRequests pairs it with the same
        // request set the pipeline factory uses.
        LinkedHashMap adapterMap = MapUtils.withCapacity(1);
        adapterMap.put("Network", networkAdapter);
        KeyedFactory adapters = new KeyedFactory(adapterMap);
        DualProvider adapterRequests = new DualProvider(adapters, requestSetProvider, (byte) 22);
        this.rendererProvider = Provider.cached(new EngineFactory(pipelineFactory, resources, eventObserver, allSetters, dispatchLoader, entrySetProvider, absent, scopedNetworkRequest, adLoader, adapterRequests, this.configLoader));
        // Remaining fields are thin wrappers over objects built above; each reuses a shared
        // instance (pipelineView, configuredExecutor, loggedRequest, tokens, validatedStore,
        // jsonSignals, loaderRequestHandler) rather than rebuilding it.
        this.consentProvider = new FactoryProvider(pipelineView, (byte) 2);
        this.tokenSource = new ConstantProvider((byte) 18);
        this.cacheBinder = new LinkProvider(configuredExecutor, (byte) 22);
        this.callbackSource = new FactoryProvider(pipelineView, (byte) 0);
        this.dispatchBinder = new ExecutorBinding(taskExecutor, (byte) 5);
        Provider statusDefaults = Provider.cached(CommonBindings.statusSource);
        this.eventSource = new OptionalProvider(statusDefaults, (byte) 6);
        this.gateProvider = new ContextHolder(appContext, (byte) 1);
        this.idGenerator = new ExecutorBinding(taskExecutor, (byte) 10);
        this.jobBinder = new LinkProvider(configuredExecutor, (byte) 23);
        this.jobToken = Provider.cached(new OptionalProvider(loggedRequest, (byte) 19));
        this.keyHolder = new FactoryProvider(pipelineView, (byte) 7);
        this.lifecycleBinder = new ExecutorBinding(taskExecutor, (byte) 4);
        this.logSink = new ConstantProvider((byte) 20);
        this.listenerHolder = new LinkProvider(configuredExecutor, (byte) 21);
        this.pipelineProvider = Provider.cached(new OptionalProvider(loggedRequest, (byte) 17));
        this.registryProvider = new FactoryProvider(pipelineView, (byte) 6);
        this.retryToken = new ExecutorBinding(taskExecutor, (byte) 1);
        this.scheduler = new ConstantProvider((byte) 22);
        this.serviceToken = new ConstantProvider((byte) 24);
        this.sessionBinder = new ExecutorBinding(taskExecutor, (byte) 13);
        this.sessionFactory = Provider.cached(new LinkProvider(configuredExecutor, (byte) 24));
        this.statusProvider = Provider.cached(new LinkProvider(validatedStore, (byte) 27));
        this.storageBinder = Provider.cached(new OptionalProvider(loggedRequest, (byte) 21));
        this.tokenHolder = Provider.cached(new OptionalProvider(tokens, (byte) 25));
        // configSource is used only here, paired with pipelineView.
        this.taskHolder = new FactoryProvider(configSource, pipelineView);
        this.viewBinder = new ExecutorBinding(taskExecutor, (byte) 6);
        this.watcherProvider = new ConstantProvider(taskExecutor);
        this.webSessionProvider = Provider.cached(new FactoryProvider(jsonSignals, (byte) 12));
        this.reporterProvider = Provider.cached(new FactoryProvider(loaderRequestHandler, (byte) 17));
        // batchProvider and batchSource are sets made only of collection providers: the batch set
        // holds a pipelineView factory and an executor binding, and the source set holds a single
        // executor binding.
        FactoryProvider pipelineViewBatch = new FactoryProvider(pipelineView, (byte) 5);
        ExecutorBinding batchExecutorBinding = new ExecutorBinding(taskExecutor, (byte) 12);
        SetBuilder batchBuilder = SetFactory.builder(0, 2);
        batchBuilder.addCollectionProvider(pipelineViewBatch);
        batchBuilder.addCollectionProvider(batchExecutorBinding);
        SetFactory batchSet = batchBuilder.build();
        this.batchProvider = Provider.cached(new SetProvider(batchSet, (byte) 14));
        this.trackerProvider = new ExecutorBinding(taskExecutor, (byte) 0);
        this.uploadProvider = new ConstantProvider((byte) 25);
        this.flagProvider = new ExecutorBinding(taskExecutor, (byte) 3);
        ExecutorBinding sourceExecutorBinding = new ExecutorBinding(taskExecutor, (byte) 8);
        SetBuilder sourceBuilder = SetFactory.builder(0, 1);
        sourceBuilder.addCollectionProvider(sourceExecutorBinding);
        SetFactory sourceSet = sourceBuilder.build();
        this.batchSource = Provider.cached(new SetProvider(sourceSet, (byte) 7));
        this.primaryFallback = new ConstantProvider((byte) 23);
        this.secondaryFallback = new ConstantProvider((byte) 21);
    }
}
