/*
 * Builds a provider graph for a renderer component inside its constructor, using the parent
 * component's bindings and the constructor arguments, and exposes the results as public final
 * fields. Each local provider is built from ones created before it, so the statement order follows
 * the dependencies. Lists and maps are filled first and then wrapped into ListProvider, ServiceMap
 * or ProviderMap instances that later constructors consume. The shared context holder, the
 * dispatcher provider and several parent bindings, above all the policy binding, feed many
 * consumers, so they act as state shared across the graph. Of the three interface methods, only
 * interactiveEventsEngine goes through the graph; cookie and settings read fields of the app
 * context and executor directly.
 */
package unnamed;

import java.util.LinkedHashMap;

// Wires the renderer's providers from the parent component's bindings.
public final class RendererComponent2 implements RendererProvider {
    /**
     * Refers to this same instance and is assigned before any other field; the constructor itself
     * hands LazyProvider.wrap the this reference rather than reading this field.
     */
    public final RendererComponent2 self;
    public final ComponentParent parent;
    public final AppContext appContext;
    public final TaskExecutor executor;
    /**
     * Shared ContextHolder built from the app context with tag 4; it is passed to many
     * constructors, including the dispatcher provider, the config provider, several observer
     * factories and the renderer factory, so it must be assigned before any of them.
     */
    public final ContextHolder contextHolder;
    /**
     * Every ScopedProvider field holds the result of ScopedProvider.of. The logger, dispatcher,
     * config, clock, topics, signals, inspector and topics-service providers are also read back
     * while the constructor is still running.
     */
    public final ScopedProvider loggerProvider;
    public final ScopedProvider dispatcherProvider;
    public final ScopedProvider configProvider;
    public final ScopedProvider clockProvider;
    public final ScopedProvider topicsProvider;
    public final ScopedProvider signalsProvider;
    public final ScopedProvider inspectorProvider;
    public final ScopedProvider topicsServiceProvider;
    public final ScopedProvider rendererProvider;
    public final FactoryProvider listProvider;
    /**
     * The SingletonProvider fields are created at the end of the constructor from a byte tag
     * alone, except cacheListProvider, which takes the executor instead; none of them depends on
     * another provider built here.
     */
    public final SingletonProvider cookieProvider;
    public final ValueProvider inspectorServerProvider;
    public final FactoryProvider rendererListProvider;
    public final ExecutorProvider observerProvider;
    /**
     * A second ContextHolder over the same app context, built with tag 1. It is a separate object
     * from contextHolder (tag 4) and from the local holders built with tags 0, 2, 3 and 5.
     */
    public final ContextHolder eventContextHolder;
    public final ExecutorProvider adRequestProvider;
    public final ValueProvider settingsProvider;
    public final ScopedProvider bannerProvider;
    public final FactoryProvider errorHandlerProvider;
    public final ExecutorProvider interstitialProvider;
    public final SingletonProvider consentProvider;
    public final ValueProvider adMeasurementProvider;
    public final ScopedProvider mediationProvider;
    public final FactoryProvider appOpenProvider;
    public final ExecutorProvider signalsServiceProvider;
    public final SingletonProvider cacheProvider;
    public final SingletonProvider networkProvider;
    public final ExecutorProvider rendererBuilder;
    public final ScopedProvider nativeProvider;
    public final ScopedProvider configCacheProvider;
    public final ScopedProvider pageProvider;
    public final ScopedProvider pageStateProvider;
    public final FactoryProvider urlProvider;
    public final ExecutorProvider cacheFactory;
    public final SingletonProvider cacheListProvider;
    public final ScopedProvider rewardProvider;
    public final ScopedProvider rewardedProvider;
    public final ScopedProvider videoProvider;
    public final ExecutorProvider rendererCacheProvider;
    public final SingletonProvider taskProvider;
    public final ExecutorProvider threadProvider;
    public final ScopedProvider sessionProvider;
    public final SingletonProvider dataProvider;
    public final SingletonProvider storageProvider;

    /**
     * Apart from parent and appContext, each argument is used in a narrow spot. config only feeds
     * urlProvider, clock only feeds the request factory behind genAiProvider, and logger and
     * errorHandler are each wrapped once with LazyProvider.of. executor backs every
     * ExecutorProvider, the signals composite and cacheListProvider, and is read again by
     * settings().
     */
    public RendererComponent2(ComponentParent parent, ConfigSource config, TaskExecutor executor, AppContext appContext, ClockSource clock, LoggerSource logger, ErrorHandler errorHandler) {
        this.self = this;
        this.parent = parent;
        this.appContext = appContext;
        this.executor = executor;
        // Must precede every read of this.contextHolder, starting with the dispatcher provider two
        // statements below.
        this.contextHolder = new ContextHolder(appContext, (byte) 4);

        // The parent template binding; the same parent field is read again later as rendererP1 for
        // the app-control request factory.
        ScopedProvider templateFactory = parent.templateProvider;
        this.loggerProvider = ScopedProvider.of(new TemplateFactory(templateFactory, (byte) 2));
        // Java rejects reading a blank final field through this before it is definitely assigned.
        // This assignment therefore has to stay ahead of the signals map and every other consumer
        // of this.dispatcherProvider.
        this.dispatcherProvider = ScopedProvider.of(new MapProvider(this.contextHolder, (byte) 2));
        SignalsSource signalsSourceP1 = parent.signalsSource;
        ScopedProvider timeSource = parent.timeProvider;
        ValueProvider settingsP0 = parent.settingsValue;
        // The static signal factory is reused as sharedFactory by the signals map, the renderer
        // factory, the span factory, the one-element bundle set and the second renderer binder.
        SingletonProvider sharedFactory = SharedFactories.SIGNAL_FACTORY;
        ScopedProvider screenParserP0 = parent.screenProvider;
        // signals combines seven inputs, mixing parent bindings with the local context holder and
        // dispatcher. It is consumed later by the combined factory under omService, the renderer
        // factory, initService, the first renderer binder, the first-party renderer and the ad
        // presenter.
        ScopedProvider signals = ScopedProvider.of(new ServiceMap2(signalsSourceP1, timeSource, settingsP0, this.contextHolder, this.dispatcherProvider, sharedFactory, screenParserP0));
        ScopedProvider parentConfig = parent.configProvider;
        ScopedProvider componentFactory = ScopedProvider.of(new ComponentFactory2(parentConfig, settingsP0, this.contextHolder, (byte) 3));
        // Pairs the parent config with a component factory built over that same config. Later code
        // aliases this provider as platformProvider and builds several ValueProviders and the
        // filter behind signalsService on it.
        ScopedProvider componentsProvider = ScopedProvider.of(new PairedFactory(parentConfig, componentFactory, (byte) 7));
        ValueProvider componentsValueProvider = new ValueProvider(componentsProvider, (byte) 25);
        // The same instance also goes into requestPresenter and the presenter factory statusLine,
        // so both see one task factory.
        TaskFactory taskFactory = new TaskFactory(signalsSourceP1, (byte) 11);
        ScopedProvider defaultsWrapper = ScopedProvider.of(Defaults.FACTORY);
        SignalsSource configProviderX = parent.configSignalsSource;
        SingletonProvider requestServiceFactory = CommonFactories.REQUEST_FACTORY;
        ScopedProvider requestPresenter = ScopedProvider.of(new RequestFactory(signalsSourceP1, taskFactory, configProviderX, requestServiceFactory, defaultsWrapper, (byte) 9));
        // The logger argument is wrapped once, and the wrapper is reused by presenterProvider and
        // by the currentSignals WrappedProvider.
        LazyProvider loggerInstance = LazyProvider.of(logger);
        // presenterProvider is the common source of six OptionalProviders that differ only in
        // their byte tag: 22, 18, 20, 19, 17 and 21. The tag is the only argument telling them
        // apart, so each tag must stay with its consumer.
        ScopedProvider presenterProvider = ScopedProvider.of(new LinkedFactory(requestPresenter, loggerInstance, (byte) 1));
        ScopedProvider activeComponentsProvider = ScopedProvider.of(new OptionalProvider(presenterProvider, (byte) 22));
        ValueProvider adConfigProvider = parent.adConfigValue;
        ScopedProvider appInfo = parent.appInfoProvider;
        ScopedProvider stateProvider = parent.stateProvider;
        ScopedProvider loggerP0 = this.loggerProvider;
        ScopedProvider stateBuilder = ScopedProvider.of(new ServiceMap2(signalsSourceP1, this.contextHolder, configProviderX, adConfigProvider, appInfo, templateFactory, stateProvider));
        ScopedProvider adVerification = ScopedProvider.of(new FilterProvider(stateBuilder, (byte) 18));
        ScopedProvider appControl = parent.appControlProvider;
        ScopedProvider mraidProvider = ScopedProvider.of(new FilterProvider(appControl, (byte) 16));
        // contextHolderX (tag 2) is reused by the combined factory under omService, the dual
        // provider for internal errors, the second renderer binder, jsiSettingsProvider and
        // statusLine.
        ScopedProvider contextHolderX = ScopedProvider.of(new ContextHolder(appContext, (byte) 2));
        ScopedProvider omidFactoryX = ScopedProvider.of(new CombinedFactory(signals, timeSource, contextHolderX, (byte) 3));
        ScopedProvider omService = ScopedProvider.of(new OptionalProvider(omidFactoryX, (byte) 23));
        ScopedProvider campaignData = parent.campaignDataProvider;
        LazyProvider campaignDataP1 = parent.dispatcherInstance;
        // adPolicySource links the parent campaign data with the parent dispatcher. It is the
        // shared source of eight FactoryProviders tagged 0, 1, 2, 4, 5, 6, 7 and 8, and also of
        // urlProvider, which pairs it with the config argument.
        ScopedProvider adPolicySource = ScopedProvider.of(new LinkedFactory(campaignData, campaignDataP1, (byte) 2));
        FactoryProvider omidProvider = new FactoryProvider(adPolicySource, (byte) 4);
        // Each ExecutorProvider built from the executor in this constructor carries a different
        // byte tag, so these providers are told apart by tag alone.
        ExecutorProvider googleNativeProvider = new ExecutorProvider(executor, (byte) 11);
        // Assigned here because configProviderRef reads it a few statements later; the config
        // provider then feeds rendererCreateService and keyInfoProvider.
        this.configProvider = ScopedProvider.of(new DualProvider(stateProvider, this.contextHolder, this.dispatcherProvider));
        FactoryProvider rendererCreateService = new FactoryProvider(this.configProvider, (byte) 10);
        ScopedProvider adServiceP0 = parent.adServiceProvider;
        SourcedFactory adRequestP1 = new SourcedFactory(signalsSourceP1, adServiceP0, (byte) 5);
        ScopedProvider adDataProvider = ScopedProvider.of(new InstanceProvider(adRequestP1, (byte) 22));
        ScopedProvider genAiCache = parent.cacheProvider;
        ScopedProvider configProviderRef = this.configProvider;
        ScopedProvider genAiRequest = ScopedProvider.of(new SourcedFactory(signalsSourceP1, genAiCache, (byte) 4));
        ScopedProvider genAiService = ScopedProvider.of(new FactoryProvider(genAiRequest, (byte) 13));
        // The builder sizes match the calls that follow: eight add calls, plus two addCollection
        // calls for the providers that contribute collections. Adding or removing an entry means
        // changing these numbers too.
        ListBuilder filterBuilder = ProviderSet.builder(8, 2);
        filterBuilder.add(componentsValueProvider);
        filterBuilder.add(activeComponentsProvider);
        filterBuilder.add(adVerification);
        filterBuilder.add(mraidProvider);
        filterBuilder.add(omService);
        filterBuilder.addCollection(omidProvider);
        filterBuilder.addCollection(googleNativeProvider);
        filterBuilder.add(rendererCreateService);
        filterBuilder.add(adDataProvider);
        filterBuilder.add(genAiService);
        ProviderSet filters = filterBuilder.build();
        // filterChain is shared by the renderer factory and the network-map composite trcService,
        // so both consume the same list provider.
        ListProvider filterChain = new ListProvider(filters, (byte) 11);
        LazyProvider rendererDispatcher = parent.dispatcherInstance;
        SignalsSource signalsP3 = parent.signalsSource;
        SignalsSource signalsP4 = parent.configSignalsSource;
        ScopedProvider requestPolicy = parent.policyProvider;
        ScopedProvider requestSystemProvider = parent.requestSystemProvider;
        // Combines the parent dispatcher, both parent signal sources, the context holder, the
        // logger provider, the signals map and the filter chain. The result goes only into the
        // AdRequestFactory behind rendererProvider.
        RendererFactory renderFactory = new RendererFactory(rendererDispatcher, signalsP3, signalsP4, this.contextHolder, sharedFactory, loggerP0, signals, requestPolicy, requestSystemProvider, filterChain);
        ScopedProvider signalsToken = ScopedProvider.of(KeyConstants.SIGNALS_FACTORY);
        ScopedProvider rendererToken = ScopedProvider.of(RendererDefaults.FACTORY);
        int capacity = ServiceMap.CAPACITY;
        // A LinkedHashMap keeps insertion order, so the ServiceMap sees the SIGNALS entry before
        // RENDERER; the initial size of 2 matches the two puts.
        LinkedHashMap mapSrc = MapUtils.newLinkedHashMap(2);
        mapSrc.put(ProviderKey.SIGNALS, signalsToken);
        mapSrc.put(ProviderKey.RENDERER, rendererToken);
        ServiceMap serviceMap = new ServiceMap(mapSrc);
        // Combines requestPresenter with the two-entry service map. The holder built from it is
        // added as a collection to the init list.
        CompositeProvider signalsState = new CompositeProvider(requestPresenter, serviceMap, (byte) 19);
        ScopedProvider signalsHolder = ScopedProvider.of(new InstanceProvider(signalsState, (byte) 21));
        // Two single entries and no collections, matching the builder arguments (2, 0).
        ListBuilder signalBuilder = ProviderSet.builder(2, 0);
        signalBuilder.add(CommonFactories.REQUEST_SET_FACTORY);
        signalBuilder.add(SharedFactories.SIGNAL_SET_FACTORY);
        ProviderSet signalFactories = signalBuilder.build();
        // Same ComponentFactory2 type as earlier, this time built over signals, the two-factory
        // set and the parent config with tag 13.
        ScopedProvider initService = ScopedProvider.of(new ComponentFactory2(signals, signalFactories, parentConfig, (byte) 13));
        ScopedProvider initHolder = ScopedProvider.of(new OptionalProvider(initService, (byte) 27));
        FactoryProvider adUpdateMediator = new FactoryProvider(adPolicySource, (byte) 8);
        ScopedProvider keyFactory = ScopedProvider.of(KeyFactoryHolder.INSTANCE);
        SignalsSource chainProvider = parent.signalsSource;
        TaskFactory builtinChain = new TaskFactory(chainProvider, (byte) 15);
        ScopedProvider stateService = parent.stateServiceProvider;
        // initFactory is built once and reused: it is nested into builtinFactory here and passed
        // again to preloadClientFactory, so both paths hold the same instance.
        CompositeProvider initFactory = new CompositeProvider(builtinChain, stateService, (byte) 24);
        ValueProvider fallbackPolicy = parent.adConfigValue;
        CompositeProvider builtinFactory = new CompositeProvider(initFactory, fallbackPolicy, (byte) 26);
        // The three composites nest. initFactory wraps the task factory and the parent state
        // service, builtinFactory adds the parent ad config value, and appStateBuilder adds
        // keyFactory on top before an InstanceProvider holds the result.
        CompositeProvider appStateBuilder = new CompositeProvider(keyFactory, builtinFactory, (byte) 27);
        ScopedProvider appStateHolder = ScopedProvider.of(new InstanceProvider(appStateBuilder, (byte) 24));
        // Two entries contribute collections and two are single, matching (2, 2).
        ListBuilder initBuilder = ProviderSet.builder(2, 2);
        initBuilder.addCollection(signalsHolder);
        initBuilder.add(initHolder);
        initBuilder.addCollection(adUpdateMediator);
        initBuilder.add(appStateHolder);
        ProviderSet initSequence = initBuilder.build();
        ListProvider appStateService = new ListProvider(initSequence, (byte) 25);
        // The parent policy binding, also read as screenOnProvider, nativePresenterA and
        // configProviderP1. Under this name it is the second argument of most observer providers
        // in the signal-service list.
        ScopedProvider rendererManager = parent.policyProvider;
        // Observes the parent policy binding through appStateService. It is reused by loggerP1,
        // statusLine, the renderer factories placed in the renderer map, the ad presenter and
        // rendererProvider.
        ScopedProvider rendererManagerProvider = ScopedProvider.of(new ObserverProvider(rendererManager, appStateService, (byte) 16));
        TaskFactory appState = parent.appStateFactory;
        InstanceProvider updateAppState = new InstanceProvider(appState, (byte) 3);
        ScopedProvider adControl = parent.stateProvider;
        ValueProvider inspectorConfig = new ValueProvider(adControl, (byte) 7);
        // Two named entries for the inspector config map; the keys are distinct strings, so
        // neither put replaces the other.
        LinkedHashMap inspectorConfigProviderSrc = MapUtils.newLinkedHashMap(2);
        inspectorConfigProviderSrc.put("setAppMeasurementNPA", updateAppState);
        inspectorConfigProviderSrc.put("setInspectorServerData", inspectorConfig);
        ServiceMap inspectorConfigProviderMap = new ServiceMap(inspectorConfigProviderSrc);
        // clockProvider combines the app context with the parent signal source. It must be
        // assigned before savedBundle and nativeProviderAds read it, and many later consumers then
        // reach it through the nativeProviderAds alias.
        this.clockProvider = ScopedProvider.of(new CompositeProvider(appContext, chainProvider, (byte) 10));
        ValueProvider savedBundle = new ValueProvider(this.clockProvider, (byte) 9);
        ScopedProvider mraidProviderX = parent.mraidProvider;
        ValueProvider h5Mediator = new ValueProvider(mraidProviderX, (byte) 8);
        // The same ConsentProvider type is built twice over the parent ad config value, with tags
        // 0 and 1. Only the first is wrapped with ScopedProvider.of, and each is stored under its
        // own setting key.
        ScopedProvider privacyProvider = ScopedProvider.of(new ConsentProvider(fallbackPolicy, (byte) 0));
        ConsentProvider privacyP1 = new ConsentProvider(fallbackPolicy, (byte) 1);
        TaskFactory adStatusService = new TaskFactory(chainProvider, (byte) 8);
        ValueProvider enableGestRefresh = new ValueProvider(adControl, (byte) 6);
        ValueProvider devAdsTester = new ValueProvider(adControl, (byte) 10);
        ConsentHolder safeBrowsingInitializer = HolderFactory.create(PrivacyDefaults.FACTORY);
        ScopedProvider nativeProviderAds = this.clockProvider;
        TaskFactory keyValueService = new TaskFactory(chainProvider, (byte) 18);
        InstanceProvider topicsProv = new InstanceProvider(keyValueService, (byte) 2);
        // The size 9 matches the nine puts below, and all nine keys are distinct, so no entry
        // replaces another.
        MapBuilder baseServices = new MapBuilder(9);
        baseServices.put("setCookie", savedBundle);
        baseServices.put("setRenderInBrowser", h5Mediator);
        baseServices.put("contentUrlOptedOutSetting", privacyProvider);
        baseServices.put("contentVerticalOptedOutSetting", privacyP1);
        baseServices.put("setAppMeasurementConsentConfig", adStatusService);
        baseServices.put("setInspectorGesture", enableGestRefresh);
        baseServices.put("setTestMode", devAdsTester);
        baseServices.put("setPrivacyPreservingApiConsent", safeBrowsingInitializer);
        baseServices.put("invokeGetTopicsApiWithRecordObservation", topicsProv);
        ServiceMap base = baseServices.build();
        // Joins the two-entry inspector map with the nine-entry base map; the result is passed
        // only to the AdRequestFactory behind rendererProvider.
        CompositeProvider fullInspectorConfigProvider = new CompositeProvider(inspectorConfigProviderMap, base, (byte) 1);
        ScopedProvider custom = parent.customProvider;
        ScopedProvider state = parent.stateDataProvider;
        // Merges the parent custom and state-data bindings with the parent cache binding held in
        // genAiCache.
        CombinedFactory mergedState = new CombinedFactory(custom, state, genAiCache, (byte) 4);
        // Read back at once as genAiSettings, so it must be assigned here, ahead of genAiProvider,
        // the video factory and the ad presenter, which use that alias.
        this.topicsProvider = ScopedProvider.of(new CompositeProvider(appContext, this.dispatcherProvider, (byte) 9));
        ScopedProvider configSourceProvider = parent.configProvider;
        // This is the parent requestSystemProvider, not parent.hintsProvider, which is read later
        // as hintsP0.
        ScopedProvider hintsProvider = parent.requestSystemProvider;
        ScopedProvider genAiSettings = this.topicsProvider;
        // The only use of the clock argument. genAiProvider is shared by the page-state binder,
        // the video factory, the renderer presenter and the ad presenter.
        ScopedProvider genAiProvider = ScopedProvider.of(new RequestFactory(clock, configSourceProvider, mergedState, genAiSettings, hintsProvider, (byte) 15));
        SignalsSource serviceSignals = parent.signalsSource;
        ValueProvider settingsValue = parent.settingsValue;
        // Observes the parent signal source against the parent settings value; it feeds
        // signalRequestProvider and the first renderer binder.
        ScopedProvider statusProvider = ScopedProvider.of(new ObserverProvider(serviceSignals, settingsValue, (byte) 15));
        FactoryProvider signalRequestProvider = new FactoryProvider(statusProvider, (byte) 29);
        ScopedProvider eventsProvider = ScopedProvider.of(new OptionalProvider(presenterProvider, (byte) 18));
        ScopedProvider keyValuesProvider = ScopedProvider.of(new OptionalProvider(omidFactoryX, (byte) 24));
        FactoryProvider scriptService = new FactoryProvider(adPolicySource, (byte) 1);
        ExecutorProvider fullscreenProvider = new ExecutorProvider(executor, (byte) 2);
        FactoryProvider keyInfoProvider = new FactoryProvider(configProviderRef, (byte) 11);
        // Pairs the observed policy provider with nativeProviderAds, which is this.clockProvider
        // under another name.
        ScopedProvider loggerP1 = ScopedProvider.of(new PairedFactory(rendererManagerProvider, nativeProviderAds, (byte) 20));
        ScopedProvider scriptProviderBuilder = parent.scriptBuilderProvider;
        ScopedProvider st = parent.storageStateProvider;
        // Draws on the parent script builder, the context holder, the parent signal source and the
        // parent storage-state binding st; predictedSignalBuilder reuses st.
        CacheProvider scriptStorage = new CacheProvider(scriptProviderBuilder, this.contextHolder, serviceSignals, st);
        // The observer providers in this run pair a service factory with rendererManager as the
        // second argument. The exception is bannerLoaderService, which uses serviceSignals instead
        // and is added to the list as a collection.
        ObserverProvider scriptStorageProvider = new ObserverProvider(scriptStorage, rendererManager, (byte) 0);
        TaskFactory validationBuilderService = new TaskFactory(serviceSignals, (byte) 25);
        ObserverProvider errorHandlerService = new ObserverProvider(validationBuilderService, rendererManager, (byte) 10);
        ScopedProvider originInternal = parent.originProvider;
        ScopedProvider eligibility = parent.appInfoProvider;
        ScopedProvider storage = parent.storageProvider;
        CombinedFactory storageFactory = new CombinedFactory(originInternal, eligibility, storage, (byte) 5);
        ObserverProvider storageObserver = new ObserverProvider(storageFactory, rendererManager, (byte) 1);
        TaskFactory filterVerticalOptedOutGetter = new TaskFactory(serviceSignals, (byte) 23);
        ObserverProvider crashHandler = new ObserverProvider(filterVerticalOptedOutGetter, rendererManager, (byte) 5);
        CrashFactory crashHandlerP0 = parent.crashHandlerFactory;
        ScopedProvider keyboardService = parent.keyboardProvider;
        // The parent platform binding. Every RendererFactoryB in this block takes it as the third
        // argument, with rendererManager as the fourth.
        ScopedProvider platformService = parent.platformProvider;
        TopicsProvider crashService = new TopicsProvider(crashHandlerP0, keyboardService, platformService, (byte) 1);
        TaskFactory customLoader = parent.customLoaderFactory;
        ScopedProvider customPar = parent.customParamsProvider;
        RendererFactoryB customFactory = new RendererFactoryB(customLoader, customPar, platformService, rendererManager, (byte) 14);
        EventProvider hintsP1 = parent.hintsEventProvider;
        ScopedProvider hintsP0 = parent.hintsProvider;
        RendererFactoryB hintsService = new RendererFactoryB(hintsP1, hintsP0, platformService, rendererManager, (byte) 16);
        PairedFactory configService = new PairedFactory(scriptProviderBuilder, rendererManager, (byte) 26);
        TaskFactory configWarningService = parent.configWarningFactory;
        ScopedProvider configWarningParent = parent.configWarningProvider;
        RendererFactoryB serviceFactory = new RendererFactoryB(configWarningService, configWarningParent, platformService, rendererManager, (byte) 17);
        ScopedProvider config3 = parent.extraConfigProvider;
        PairedFactory config3Builder = new PairedFactory(config3, rendererManager, (byte) 25);
        ScopedProvider apiSource = parent.apiProvider;
        CombinedFactory requestV2Factory = new CombinedFactory(apiSource, platformService, rendererManager, (byte) 6);
        ScopedProvider native51P0 = parent.sdkVariantProvider;
        FactoryProvider sdkVariantProvider = new FactoryProvider(native51P0, (byte) 25);
        ObserverProvider sdkVariantService = new ObserverProvider(sdkVariantProvider, rendererManager, (byte) 11);
        SourcedFactory engineVersionProvider = new SourcedFactory(adServiceP0, serviceSignals, (byte) 7);
        ObserverProvider preloadService = new ObserverProvider(engineVersionProvider, rendererManager, (byte) 13);
        FactoryProvider loggerHandlerFactory = new FactoryProvider(rendererManager, (byte) 22);
        FactoryProvider extractorService = new FactoryProvider(mraidProviderX, (byte) 24);
        ObserverProvider localizerService = new ObserverProvider(extractorService, rendererManager, (byte) 9);
        FactoryProvider throwableRenderProvider = parent.throwableFactory;
        ScopedProvider controlsService = parent.controlsProvider;
        RendererFactoryB throwableService = new RendererFactoryB(throwableRenderProvider, controlsService, platformService, rendererManager, (byte) 12);
        TaskFactory presentationProvider = new TaskFactory(serviceSignals, (byte) 26);
        ObserverProvider errorP1 = new ObserverProvider(presentationProvider, rendererManager, (byte) 14);
        // The only use of the errorHandler argument; the wrapper goes into the request-error
        // WrappedProvider.
        LazyProvider errorHandlerInstance = LazyProvider.of(errorHandler);
        WrappedProvider requestErrorInfo = new WrappedProvider(errorHandlerInstance, (byte) 1);
        ObserverProvider requestHandler = new ObserverProvider(requestErrorInfo, rendererManager, (byte) 3);
        ScopedProvider publicErrorHandler = parent.errorReporterProvider;
        ComponentFactory2 spanFactory = new ComponentFactory2(publicErrorHandler, this.contextHolder, sharedFactory, (byte) 18);
        ObserverProvider span = new ObserverProvider(spanFactory, rendererManager, (byte) 4);
        FactoryProvider errorRenderProvider = new FactoryProvider(rendererManager, (byte) 21);
        FactoryProvider customService = new FactoryProvider(adControl, (byte) 23);
        ObserverProvider factoryError = new ObserverProvider(customService, rendererManager, (byte) 8);
        MapProvider postBannerHandler = new MapProvider(this.contextHolder, (byte) 4);
        ObserverProvider listener = new ObserverProvider(postBannerHandler, rendererManager, (byte) 7);
        ScopedProvider rendererProviderX = parent.rendererSourceProvider;
        DualProvider internalErrorServiceA = new DualProvider(this.contextHolder, rendererProviderX, contextHolderX);
        CompositeProvider presentationProviderBuilder = new CompositeProvider(internalErrorServiceA, rendererManager, (byte) 29);
        TaskFactory polyfillService = parent.polyfillFactory;
        ScopedProvider polyfillServiceX = parent.polyfillProvider;
        ConfigProvider polyfillHandler = new ConfigProvider(polyfillService, polyfillServiceX, platformService, (byte) 1);
        SignalsSource signalsProviderP1 = parent.configSignalsSource;
        EventProvider bannerRequestProvider = new EventProvider(serviceSignals, this.contextHolder, signalsProviderP1, (byte) 0);
        ObserverProvider bannerRequestHandler = new ObserverProvider(bannerRequestProvider, rendererManager, (byte) 12);
        ResizeBuilder autoResizeBuilderA = parent.resizeBuilder;
        ScopedProvider bannerSource = parent.bannerSourceProvider;
        RendererFactoryB bannerBuilder = new RendererFactoryB(autoResizeBuilderA, bannerSource, platformService, rendererManager, (byte) 13);
        TaskFactory bannerLoader = new TaskFactory(serviceSignals, (byte) 24);
        ObserverProvider bannerLoaderService = new ObserverProvider(bannerLoader, serviceSignals, (byte) 6);
        SourcedFactory nativeProviderX = parent.nativeFactory;
        ScopedProvider nativeServiceX = parent.nativeServiceProvider;
        RendererFactoryB sdkBuilder = new RendererFactoryB(nativeProviderX, nativeServiceX, platformService, rendererManager, (byte) 15);
        TaskFactory errorP2Service = new TaskFactory(serviceSignals, (byte) 20);
        ObserverProvider networkService = new ObserverProvider(errorP2Service, rendererManager, (byte) 2);
        // Aliases componentsProvider, the paired provider built from the parent config, not
        // parent.platformProvider, which is held in platformService. Six ValueProviders, tagged 21
        // through 26, are built over this provider under one name or the other.
        ScopedProvider platformProvider = componentsProvider;
        FilterProvider signalsService = new FilterProvider(platformProvider, (byte) 21);
        ScopedProvider obsolete = parent.retentionProvider;
        ScopedProvider keyValueBuilder = parent.keyValueProvider;
        ScopedProvider contextHolderA1 = parent.contextProvider;
        // Takes nine providers, mixing the parent signal source, the filtered signals service,
        // statusProvider, the shared context holder and the signals map.
        RendererBinder renderBinder = new RendererBinder(serviceSignals, signalsService, obsolete, platformProvider, statusProvider, this.contextHolder, signals, keyValueBuilder, contextHolderA1);
        ConfigContextProvider consentServiceX = new ConfigContextProvider(configSourceProvider, this.contextHolder, (byte) 1);
        // A one-element set holding only the shared signal factory, which requestHeaderFactory
        // then wraps.
        ListBuilder bundleBuilder = ProviderSet.builder(1, 0);
        bundleBuilder.add(sharedFactory);
        ProviderSet bundle = bundleBuilder.build();
        WrappedProvider requestHeaderFactory = new WrappedProvider(bundle, (byte) 0);
        // Another holder over the app context, with tag 0, separate from the shared contextHolder.
        ContextHolder signalsSigP = new ContextHolder(appContext, (byte) 0);
        InstanceProvider requestHeaderHolder = new InstanceProvider(signalsSigP, (byte) 25);
        WrappedProvider currentSignals = new WrappedProvider(loggerInstance, (byte) 2);
        CompositeProvider scriptSignalBuilder = new CompositeProvider(this.contextHolder, settingsValue, (byte) 28);
        ScopedProvider screenParser = parent.screenProvider;
        SignalsSource epiProvider = parent.signalsSource;
        ScopedProvider esMapBuilder = parent.contextProvider;
        ScopedProvider esMapService = ScopedProvider.of(new CacheProvider(screenParser, epiProvider, this.contextHolder, esMapBuilder));
        ScopedProvider screenOnProvider = parent.policyProvider;
        PairedFactory screenStateProvider = new PairedFactory(esMapService, screenOnProvider, (byte) 22);
        ScopedProvider emailSystem = parent.originProvider;
        ScopedProvider hcEmail = ScopedProvider.of(new FactoryProvider(emailSystem, (byte) 18));
        ScopedProvider interBuilder = parent.interstitialBuilderProvider;
        ScopedProvider interScript = parent.interstitialScriptProvider;
        // Same RendererBinder constructor as before, here with a different set of nine inputs: the
        // parent policy binding, the parent interstitial bindings, nativeProviderAds and hcEmail
        // among them.
        RendererBinder signalService = new RendererBinder(screenOnProvider, sharedFactory, interBuilder, nativeProviderAds, this.contextHolder, hcEmail, emailSystem, interScript, contextHolderX);
        PairedFactory jsiSettingsProvider = new PairedFactory(this.dispatcherProvider, contextHolderX, (byte) 27);
        CrashFactory predictedSignalBuilder = new CrashFactory(epiProvider, st, screenOnProvider, (byte) 1);
        ValueProvider setJsiSettingsProvider = parent.adConfigValue;
        SignalsSource publicOSignalSubmitter = parent.configSignalsSource;
        ObserverFactory scriptSignalProvider = new ObserverFactory(setJsiSettingsProvider, epiProvider, screenOnProvider, keyValueService, this.contextHolder, publicOSignalSubmitter);
        // Sizes (39, 2) match the 41 calls below: 39 add calls, plus addCollection for
        // errorRenderProvider and bannerLoaderService. Adding or removing a service means updating
        // both numbers.
        ListBuilder signalServices = ProviderSet.builder(39, 2);
        signalServices.add(scriptStorageProvider);
        signalServices.add(errorHandlerService);
        signalServices.add(storageObserver);
        signalServices.add(crashHandler);
        signalServices.add(crashService);
        signalServices.add(customFactory);
        signalServices.add(hintsService);
        signalServices.add(configService);
        signalServices.add(serviceFactory);
        signalServices.add(config3Builder);
        signalServices.add(requestV2Factory);
        signalServices.add(sdkVariantService);
        signalServices.add(preloadService);
        signalServices.add(loggerHandlerFactory);
        signalServices.add(localizerService);
        signalServices.add(throwableService);
        signalServices.add(errorP1);
        signalServices.add(requestHandler);
        signalServices.add(span);
        signalServices.addCollection(errorRenderProvider);
        signalServices.add(factoryError);
        signalServices.add(listener);
        signalServices.add(presentationProviderBuilder);
        signalServices.add(polyfillHandler);
        signalServices.add(bannerRequestHandler);
        signalServices.add(bannerBuilder);
        signalServices.addCollection(bannerLoaderService);
        signalServices.add(sdkBuilder);
        signalServices.add(networkService);
        signalServices.add(renderBinder);
        signalServices.add(consentServiceX);
        signalServices.add(requestHeaderFactory);
        signalServices.add(requestHeaderHolder);
        signalServices.add(currentSignals);
        signalServices.add(scriptSignalBuilder);
        signalServices.add(screenStateProvider);
        // The only entry in this list taken straight from a parent field instead of a local built
        // here.
        signalServices.add(parent.extraSignalFactory);
        signalServices.add(signalService);
        signalServices.add(jsiSettingsProvider);
        signalServices.add(predictedSignalBuilder);
        signalServices.add(scriptSignalProvider);
        ProviderSet signalServicesList = signalServices.build();
        // Joins the parent signal source, the 41-entry service list, the logger provider and the
        // parent cache binding. The result is passed only to the presenter factory statusLine.
        RendererFactoryB psService = new RendererFactoryB(chainProvider, signalServicesList, loggerP0, genAiCache, (byte) 18);
        ScopedProvider signalServiceConfig = parent.keyValueProvider;
        ContextHolder bclSource = this.contextHolder;
        // This factory is wrapped twice with different ValueProvider tags: 28 here for the KPI
        // list, and 27 for configCacheProvider near the end of the constructor.
        ScopedProvider googleKpiService = ScopedProvider.of(new RendererFactoryB(parentConfig, signalServiceConfig, bclSource, this.dispatcherProvider, (byte) 3));
        ScopedProvider routerWrapper = ScopedProvider.of(new ValueProvider(googleKpiService, (byte) 28));
        // One collection entry and no single ones, matching (0, 1).
        ListBuilder kpiBuilder = ProviderSet.builder(0, 1);
        kpiBuilder.addCollection(routerWrapper);
        ProviderSet internalKpiServices = kpiBuilder.build();
        ScopedProvider internalKpiGateway = ScopedProvider.of(new ListProvider(internalKpiServices, (byte) 16));
        SignalsSource internalEventSignalProvider = parent.configSignalsSource;
        ScopedProvider themeResourceLoader = parent.themeProvider;
        ScopedProvider featureConfigHandler = parent.featureConfigProvider;
        ValueProvider inappBuilderA = parent.adConfigValue;
        // Takes twelve inputs and is shared: preloadClientFactory and rendererProvider both
        // receive this instance.
        PresenterFactory statusLine = new PresenterFactory(rendererManagerProvider, internalEventSignalProvider, themeResourceLoader, taskFactory, featureConfigHandler, loggerP1, inappBuilderA, defaultsWrapper, psService, bclSource, internalKpiGateway, contextHolderX);
        SignalsSource topProjectProvider = parent.signalsSource;
        // Reuses keyFactory and initFactory from the app-state chain, so the preload path and
        // appStateBuilder depend on the same objects.
        RequestFactory preloadClientFactory = new RequestFactory(topProjectProvider, statusLine, keyFactory, initFactory, inappBuilderA);
        ScopedProvider beforeResponseActionProvider = ScopedProvider.of(new CompositeProvider(preloadClientFactory, inappBuilderA, (byte) 25));
        ScopedProvider loadAdService = ScopedProvider.of(new FactoryProvider(beforeResponseActionProvider, (byte) 16));
        // Five single entries and two collection entries, scriptService and fullscreenProvider,
        // matching (5, 2).
        ListBuilder listBuilder = ProviderSet.builder(5, 2);
        listBuilder.add(signalRequestProvider);
        listBuilder.add(eventsProvider);
        listBuilder.add(keyValuesProvider);
        listBuilder.addCollection(scriptService);
        listBuilder.addCollection(fullscreenProvider);
        listBuilder.add(keyInfoProvider);
        listBuilder.add(loadAdService);
        ProviderSet withInspectorServices = listBuilder.build();
        // signalsProvider must be set before adManagerFactory aliases it for the ad presenter.
        this.signalsProvider = ScopedProvider.of(new CompositeProvider(executor, withInspectorServices, (byte) 11));
        ContextHolder contextHolderP1 = new ContextHolder(appContext, (byte) 3);
        ScopedProvider pageDefaults = ScopedProvider.of(PageDefaults.FACTORY);
        SignalsSource contextHolderP0 = parent.configSignalsSource;
        ScopedProvider retentionService = parent.retentionProvider;
        ScopedProvider ALService = parent.configProvider;
        ScopedProvider screenParserP1 = parent.screenProvider;
        // Stored as inspectorProvider on the next line. Its context holder argument is
        // contextHolderP1 (tag 3), not the shared contextHolder.
        ScopedProvider pageStateService = ScopedProvider.of(new RendererBinder(genAiProvider, contextHolderP0, signalsService, retentionService, nativeProviderAds, contextHolderP1, pageDefaults, ALService, screenParserP1));
        this.inspectorProvider = pageStateService;
        // Wraps this while the constructor is still running. Fields assigned later, such as
        // topicsServiceProvider, rendererProvider and the fields set after it, are not yet set
        // when this wrapper is created.
        LazyProvider selfProvider = LazyProvider.wrap(this);
        // contextB here and ctvProvider below link the same two inputs, nativeProviderAds and
        // selfProvider, and differ only in their tags, 4 and 3.
        LinkedFactory contextB = new LinkedFactory(nativeProviderAds, selfProvider, (byte) 4);
        PairedFactory bannerFactory = new PairedFactory(hcEmail, originInternal, (byte) 21);
        ScopedProvider mediationSource = parent.mediationProvider;
        RendererFactoryB preBannerService = new RendererFactoryB(rendererManagerProvider, mediationSource, contextB, bannerFactory, (byte) 0);
        // Must be set before mediationPresenter reads this.topicsServiceProvider.
        this.topicsServiceProvider = ScopedProvider.of(new CrashFactory(chainProvider, rendererManager, loggerP0, (byte) 0));
        CombinedFactory errorTrackerProvider = parent.errorTrackerFactory;
        InstanceProvider errorTracker = new InstanceProvider(errorTrackerProvider, (byte) 12);
        ScopedProvider bannerServiceP0 = parent.screenProvider;
        SignalsSource bannerSignals = parent.configSignalsSource;
        InstanceProvider adRequestService = parent.adRequestInstance;
        ScopedProvider adFilterProvider = parent.adFilterProvider;
        ScopedProvider CorrelatorBuilder = parent.correlatorProvider;
        ScopedProvider CorrelatorBuilderService = parent.cacheProvider;
        ScopedProvider mediationServiceProvider = parent.mediationServiceProvider;
        // Collects eleven providers plus a tag, including requestPresenter and the wrapped parent
        // error tracker; the result is passed only to the first-party renderer.
        ScopedProvider mediationPresenter = ScopedProvider.of(new AdRequestFactory(nativeProviderAds, bannerServiceP0, this.topicsServiceProvider, bannerSignals, adRequestService, requestPresenter, errorTracker, adFilterProvider, CorrelatorBuilder, CorrelatorBuilderService, mediationServiceProvider, (byte) 3));
        ScopedProvider omProvider = parent.omProvider;
        ScopedProvider adManagerFactory = this.signalsProvider;
        ScopedProvider admobPresenter = this.inspectorProvider;
        FirstPartyRenderer nativePresenter = new FirstPartyRenderer(selfProvider, nativeProviderAds, omProvider, mediationPresenter, bclSource, bannerSignals, adFilterProvider, signals, CorrelatorBuilderService);
        ContextHolder rendererContext = new ContextHolder(appContext, (byte) 5);
        ExecutorProvider appExecutor = new ExecutorProvider(executor, (byte) 14);
        LazyProvider closeService = parent.dispatcherInstance;
        RequestFactory videoFactory = new RequestFactory(closeService, rendererContext, appExecutor, genAiProvider, genAiSettings, (byte) 14);
        LinkedFactory ctvProvider = new LinkedFactory(nativeProviderAds, selfProvider, (byte) 3);
        ScopedProvider ctvService = parent.ctvProvider;
        RendererFactoryB ctvFactory = new RendererFactoryB(rendererManagerProvider, mediationSource, ctvService, ctvProvider, (byte) 10);
        // Four renderer entries under fixed string keys. LinkedHashMap keeps this insertion order,
        // and the initial size 4 matches the four puts.
        LinkedHashMap renderersBuilder = MapUtils.newLinkedHashMap(4);
        renderersBuilder.put("RtbRendererAppOpenInterstitial", preBannerService);
        renderersBuilder.put("FirstPartyRendererAppOpenInterstitial", nativePresenter);
        renderersBuilder.put("RecursiveRendererAppOpenInterstitial", videoFactory);
        renderersBuilder.put("ThirdPartyRendererAppOpenInterstitial", ctvFactory);
        ServiceMap renderers = new ServiceMap(renderersBuilder);
        // Holds the four-entry renderer map; adCreator and adPresenter share it.
        ScopedProvider bannerRenderers = ScopedProvider.of(new InstanceProvider(renderers, (byte) 11));
        ScopedProvider nativePresenterA = parent.policyProvider;
        RendererPresenter adCreator = new RendererPresenter(nativePresenterA, bannerRenderers, genAiProvider, admobPresenter, (byte) 3);
        SignalsSource signalsSourceP2 = parent.signalsSource;
        ScopedProvider adServiceClientFactory = parent.requestSystemProvider;
        // Receives adCreator, which already depends on bannerRenderers, genAiProvider and the
        // inspector provider, so those reach the presenter both directly and through adCreator.
        PresenterFactory adPresenter = new PresenterFactory(signalsSourceP2, rendererManagerProvider, genAiProvider, adManagerFactory, admobPresenter, adServiceClientFactory, bannerRenderers, nativePresenterA, genAiSettings, loggerP0, adCreator, signals);
        ValueProvider imaConfig = new ValueProvider(platformProvider, (byte) 26);
        ScopedProvider clientInternal = ScopedProvider.of(new OptionalProvider(presenterProvider, (byte) 20));
        ListBuilder adServiceBuilder = ProviderSet.builder(2, 0);
        adServiceBuilder.add(imaConfig);
        adServiceBuilder.add(clientInternal);
        ProviderSet adServices = adServiceBuilder.build();
        // Lists two entries: a ValueProvider over the components alias with tag 26, and another
        // OptionalProvider over presenterProvider with tag 20.
        ScopedProvider defaultClientFactory = ScopedProvider.of(new ListProvider(adServices, (byte) 15));
        SignalsSource logcatProviderP1 = parent.signalsSource;
        TaskFactory appConfig = new TaskFactory(logcatProviderP1, (byte) 13);
        SourcedFactory adMeasurementSource = parent.adMeasurementFactory;
        InstanceProvider decodedAdMeasurement = new InstanceProvider(adMeasurementSource, (byte) 23);
        AppControlSource appControlProvider = parent.appControlSource;
        ScopedProvider appControlOp = parent.appControlOpProvider;
        ScopedProvider rendererP1 = parent.templateProvider;
        // setAppControl is shared by two composites: the params composite with appConfig, and the
        // service composite with setUseCurrentLocationFromSignals.
        RequestFactory setAppControl = new RequestFactory(logcatProviderP1, appControlProvider, decodedAdMeasurement, appControlOp, rendererP1, (byte) 10);
        CompositeProvider setUseCurrentLocationFromSignalsParams = new CompositeProvider(appConfig, setAppControl, (byte) 23);
        FactoryProvider setUseCurrentLocationFromSignals = new FactoryProvider(nativeProviderAds, (byte) 15);
        CompositeProvider setUseCurrentLocationFromSignalsService = new CompositeProvider(setUseCurrentLocationFromSignals, setAppControl, (byte) 21);
        ScopedProvider configProviderP1 = parent.policyProvider;
        // Consumes the service composite and is the only value in the one-entry map keyed Network.
        ObserverFactory adSyncPresenter = new ObserverFactory(logcatProviderP1, bclSource, setUseCurrentLocationFromSignalsService, configProviderP1, keyFactory, loggerP0);
        LinkedHashMap clientProvider = MapUtils.newLinkedHashMap(1);
        clientProvider.put("Network", adSyncPresenter);
        ProviderMap networkMap = new ProviderMap(clientProvider);
        // Joins the network map with the same filter chain the renderer factory uses.
        CompositeProvider trcService = new CompositeProvider(networkMap, filterChain, (byte) 22);
        // Gathers eleven inputs, with LazyProvider.NONE in the seventh slot.
        // interactiveEventsEngine casts whatever this provider returns, and no later statement in
        // the constructor reads this field.
        this.rendererProvider = ScopedProvider.of(new AdRequestFactory(renderFactory, bclSource, rendererManagerProvider, fullInspectorConfigProvider, adPresenter, defaultClientFactory, LazyProvider.NONE, setUseCurrentLocationFromSignalsParams, statusLine, trcService, genAiSettings));
        // No statement in the constructor reads any field assigned from here to the end, so their
        // relative order does not matter to the rest of the construction.
        this.listProvider = new FactoryProvider(adPolicySource, (byte) 2);
        this.cookieProvider = new SingletonProvider((byte) 18);
        this.inspectorServerProvider = new ValueProvider(platformProvider, (byte) 22);
        this.rendererListProvider = new FactoryProvider(adPolicySource, (byte) 0);
        this.observerProvider = new ExecutorProvider(executor, (byte) 5);
        this.eventContextHolder = new ContextHolder(appContext, (byte) 1);
        this.adRequestProvider = new ExecutorProvider(executor, (byte) 10);
        this.settingsProvider = new ValueProvider(platformProvider, (byte) 23);
        this.bannerProvider = ScopedProvider.of(new OptionalProvider(presenterProvider, (byte) 19));
        this.errorHandlerProvider = new FactoryProvider(adPolicySource, (byte) 7);
        this.interstitialProvider = new ExecutorProvider(executor, (byte) 4);
        this.consentProvider = new SingletonProvider((byte) 20);
        this.adMeasurementProvider = new ValueProvider(platformProvider, (byte) 21);
        this.mediationProvider = ScopedProvider.of(new OptionalProvider(presenterProvider, (byte) 17));
        this.appOpenProvider = new FactoryProvider(adPolicySource, (byte) 6);
        this.signalsServiceProvider = new ExecutorProvider(executor, (byte) 1);
        this.cacheProvider = new SingletonProvider((byte) 22);
        this.networkProvider = new SingletonProvider((byte) 24);
        this.rendererBuilder = new ExecutorProvider(executor, (byte) 13);
        // nativeProvider and configCacheProvider wrap their ValueProviders in ScopedProvider.of,
        // while settingsProvider, adMeasurementProvider and inspectorServerProvider keep the bare
        // ValueProvider.
        this.nativeProvider = ScopedProvider.of(new ValueProvider(platformProvider, (byte) 24));
        this.configCacheProvider = ScopedProvider.of(new ValueProvider(googleKpiService, (byte) 27));
        this.pageProvider = ScopedProvider.of(new OptionalProvider(presenterProvider, (byte) 21));
        this.pageStateProvider = ScopedProvider.of(new OptionalProvider(omidFactoryX, (byte) 25));
        // The only use of the config argument. Unlike the other FactoryProviders over
        // adPolicySource, this one takes no byte tag.
        this.urlProvider = new FactoryProvider(config, adPolicySource);
        this.cacheFactory = new ExecutorProvider(executor, (byte) 6);
        // Unlike the other SingletonProvider fields, this one is built from the executor instead
        // of a byte tag.
        this.cacheListProvider = new SingletonProvider(executor);
        this.rewardProvider = ScopedProvider.of(new FactoryProvider(genAiRequest, (byte) 12));
        this.rewardedProvider = ScopedProvider.of(new FactoryProvider(beforeResponseActionProvider, (byte) 17));
        FactoryProvider loadService = new FactoryProvider(adPolicySource, (byte) 5);
        ExecutorProvider loadService2 = new ExecutorProvider(executor, (byte) 12);
        // Two collection entries and no single ones, matching (0, 2).
        ListBuilder adLoadersBuilder = ProviderSet.builder(0, 2);
        adLoadersBuilder.addCollection(loadService);
        adLoadersBuilder.addCollection(loadService2);
        ProviderSet adLoaders = adLoadersBuilder.build();
        this.videoProvider = ScopedProvider.of(new ListProvider(adLoaders, (byte) 14));
        this.rendererCacheProvider = new ExecutorProvider(executor, (byte) 0);
        this.taskProvider = new SingletonProvider((byte) 25);
        this.threadProvider = new ExecutorProvider(executor, (byte) 3);
        ExecutorProvider recordExecutor = new ExecutorProvider(executor, (byte) 8);
        ListBuilder recordListBuilder = ProviderSet.builder(0, 1);
        recordListBuilder.addCollection(recordExecutor);
        ProviderSet sessionService = recordListBuilder.build();
        // A one-collection list over an executor provider tagged 8, wrapped in ScopedProvider.of.
        this.sessionProvider = ScopedProvider.of(new ListProvider(sessionService, (byte) 7));
        this.dataProvider = new SingletonProvider((byte) 23);
        this.storageProvider = new SingletonProvider((byte) 21);
    }

    /**
     * Calls rendererProvider.get() on every invocation and casts the result; the cast throws
     * ClassCastException if the provider yields any other type.
     */
    @Override
    public final InteractiveEventsEngine interactiveEventsEngine() {
        return (InteractiveEventsEngine) this.rendererProvider.get();
    }

    /**
     * Reads the none field of the app context passed to the constructor and checks it before
     * returning it; cookieProvider plays no part here.
     */
    @Override
    public final Cookie cookie() {
        Cookie cookie = (Cookie) this.appContext.none;
        Assertions.checkNotNull(cookie);
        return cookie;
    }

    /**
     * Returns the settings field of the executor passed to the constructor, not a value from
     * settingsProvider.
     */
    @Override
    public final Settings settings() {
        return this.executor.settings;
    }
}
