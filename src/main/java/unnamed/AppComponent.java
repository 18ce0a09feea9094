/*
 * Builds a graph of providers in one constructor. It reads providers and factories from the parent
 * component, wraps the constructor arguments in settings, executor, scheduler, layout and instance
 * factories, and composes these into pair, combined, bundle, set and map factories. The order of
 * statements is the dependency order, because each local or field has to exist before a later
 * factory receives it as an argument. Many inline assignments, such as settingsSourceAlias =
 * settingsSource, only give an existing node a second name, so one object can feed many consumers.
 * Public final fields expose selected nodes, and the last group of them is assigned after
 * requestProvider, which is assembled from the renderer, presenter, node and map branches.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Builds this component's providers from the parent component's bindings.
 */
public final class AppComponent {
    /**
     * Field initializers run before the constructor body, so this already refers to the object
     * while the providers below are being built.
     */
    public final AppComponent self = this;
    /**
     * Set from the argument; several parent fields, such as contextProvider, dispatcherProvider
     * and applicationProvider, are then read more than once into differently named locals.
     */
    public final ComponentParent parentComponent;
    /**
     * The application argument feeds all sixteen ExecutorFactory instances in this constructor,
     * each with a different byte from 0 to 15. It also feeds executorCombinedProvider and
     * executorConstant.
     */
    public final TaskExecutor application;
    /**
     * The settings argument goes into six SettingsFactory instances, each with a different byte
     * from 0 to 5. It also goes directly into settingsCombinedProvider and settingsLinkProvider.
     */
    public final AppContext settings;
    /**
     * Holds the first SchedulerSource argument, which drives every SchedulerFactory here; the
     * separate schedulerSource argument drives the SchedulerTaskFactory instances instead.
     */
    public final SchedulerSource executor;
    /**
     * Many later factories receive this same object under the names settingsSource,
     * settingsSourceAlias and settingsSourceSecond through settingsSourceFifth, which are plain
     * copies of this reference. For example, networkOutput's settingsSourceFifth traces back
     * through Fourth, Third, Second, settingsSourceAlias and settingsSource to this field.
     */
    public final SettingsFactory settingsFactory;
    /**
     * Wraps settingsFactory with byte 2 and is reused under the aliases contextBound,
     * contextBoundAlias and contextBoundSecond. Through them, dependencies, holderProvider,
     * joinedContextBound, viewBundle and settingsLinkProvider all receive this one provider.
     */
    public final ScopedProvider contextBoundProvider;
    /**
     * Built from the parent's timer provider and component instance. Every LinkedFactory over
     * binding here starts from it, each with its own byte, as does configLink, where it is the
     * second argument.
     */
    public final ScopedProvider bindingProvider;
    /**
     * Built from the parent's inspector provider, settingsFactory and contextBound. The local
     * holder copies it for holderCollection and holderSource, while holderLinkFactory links this
     * field directly.
     */
    public final ScopedProvider holderProvider;
    /**
     * Combines the settings argument with the parent context. The locals settingsCombined,
     * settingsCombinedAlias, settingsCombinedThird and settingsCombinedFourth copy this reference,
     * which then reaches joinedListeners, listenerOperation, queueInjector, cookieSetter,
     * injectorProvider, the request and banner factories, and customRenderer.
     */
    public final ScopedProvider settingsCombinedProvider;
    /**
     * Built from the parent's tracker provider and assigned before taskBundle, its first consumer.
     * The aliases listenerAlias, listenerAliasSecond and listenerAliasThird carry it on to uiNode,
     * bridgeProvider, rendererPresenter and networkOutput.
     */
    public final ScopedProvider listenerProvider;
    /**
     * Combines application with the five-single, two-collection executor set. rendererPresenter
     * reads it once, through the local executorCombined.
     */
    public final ScopedProvider executorCombinedProvider;
    /**
     * Combines settings with contextBoundSecond, which is contextBoundProvider. The alias
     * settingsLink passes it to clockParams, recursiveRendererBanner, rendererPresenter and
     * requestProvider.
     */
    public final ScopedProvider settingsLinkProvider;
    /**
     * rendererProcessor and rendererPresenter read it back through the locals injector and
     * injectorAlias, so it must be assigned before both.
     */
    public final ScopedProvider injectorProvider;
    /**
     * Joins the parent context, dispatcher and listenerProvider, and is passed directly to
     * bannerRequest.
     */
    public final ScopedProvider bridgeProvider;
    /**
     * Built from schedulerSource with byte 2. schedulerTaskAlias passes this same object to
     * bannerRequest and recursiveRendererBanner, while scheduledTask and recursiveTask wrap
     * separate SchedulerTaskFactory instances with bytes 0 and 1.
     */
    public final SchedulerTaskFactory schedulerTaskFactory;
    /**
     * Wraps the six-entry renderer map. rendererProcessor and rendererPresenter both receive it
     * under the alias rendererAdapter.
     */
    public final ScopedProvider rendererAdapterProvider;
    /**
     * Takes eleven arguments, among them uiNode, combinedMaps, rendererPresenter, bindingConsumer,
     * displayCombined, presenter and networkCombined. Everything those depend on therefore has to
     * be built before it is assigned.
     */
    public final ScopedProvider requestProvider;
    /**
     * This field and the ones below it are assigned only at the end of the constructor, after
     * requestProvider, from nodes already built. No factory in this constructor takes any of them
     * as input, so their order among themselves does not change the graph.
     */
    public final LinkedFactory bindingSource;
    public final ConstantFactory defaultConstant;
    public final KeyedFactory operationKey;
    public final LinkedFactory bindingTarget;
    public final ExecutorFactory executorTask;
    public final SettingsFactory settingsDefaults;
    public final ExecutorFactory executorCallback;
    public final KeyedFactory operationHandle;
    public final ScopedProvider wrappedBinding;
    public final LinkedFactory bindingObserver;
    public final ExecutorFactory executorRunner;
    public final KeyedFactory operationListener;
    public final ScopedProvider wrappedListener;
    public final LinkedFactory bindingListener;
    public final ExecutorFactory executorQueue;
    public final ConstantFactory fallbackConstant;
    public final ConstantFactory emptyConstant;
    public final ExecutorFactory executorMonitor;
    public final ScopedProvider operationMonitor;
    public final ScopedProvider bundleMonitor;
    public final ScopedProvider wrappedMonitor;
    public final ScopedProvider jobMonitor;
    public final ScopedProvider dualLink;
    public final ScopedProvider combinedLink;
    public final ExecutorFactory executorLoader;
    public final ConstantFactory initialConstant;
    public final ScopedProvider listenerSet;
    public final ExecutorFactory executorSource;
    public final ConstantFactory finalConstant;
    public final ExecutorFactory executorHandler;
    public final SchedulerFactory schedulerTask;
    public final LinkedFactory configLink;
    public final ExecutorFactory executorWorker;
    public final ConstantFactory executorConstant;
    public final ExecutorFactory executorReporter;
    public final ExecutorFactory executorTracker;
    public final LinkedFactory holderSource;
    public final SchedulerFactory schedulerHandler;
    public final ScopedProvider executorEntries;
    public final ConstantFactory secondaryConstant;
    public final ConstantFactory primaryConstant;

    /**
     * Takes eleven arguments. executor and schedulerSource share the type SchedulerSource, so
     * swapping them at a call site would still compile, yet executor drives the SchedulerFactory
     * nodes and schedulerSource the SchedulerTaskFactory nodes. loggerSource and errorHandler are
     * the only arguments wrapped with InstanceProvider.ofNullable.
     */
    public AppComponent(ComponentParent parentComponent, ListenerHolder listenerHolder, SchedulerSource executor, ConfigSource configSource, TaskExecutor application, AppContext settings, ClockSource clockSource, LayoutHost layoutHost, SchedulerSource schedulerSource, LoggerSource loggerSource, ErrorHandler errorHandler) {
        this.parentComponent = parentComponent;
        this.application = application;
        this.settings = settings;
        this.executor = executor;
        ParentProvider context = parentComponent.contextProvider;
        KeyedFactory state = parentComponent.stateProvider;
        // statePair pairs the parent's context and state providers. statePairLink links it into
        // the executor set, and viewInjector also receives statePair directly.
        ScopedProvider statePair = ScopedProvider.of(new PairFactory(context, state, (byte) 15));
        LinkedFactory statePairLink = new LinkedFactory(statePair, (byte) 29);
        // contextFactory, over the parent context, feeds both params and the first
        // PresenterFactory.
        ContextFactory contextFactory = new ContextFactory(context, (byte) 11);
        ScopedProvider defaultValue = ScopedProvider.of(DefaultValueFactory.INSTANCE);
        ParentProvider app = parentComponent.applicationProvider;
        ConstantFactory queryDefault = QueryFactories.DEFAULT;
        ScopedProvider defaultValueAlias;
        // The assignment defaultValueAlias = defaultValue inside the argument list stores the
        // reference and yields it. So params and, later, the first presenter receive one and the
        // same DefaultValueFactory provider.
        ScopedProvider params = ScopedProvider.of(new ParamFactory(context, contextFactory, app, queryDefault, defaultValueAlias = defaultValue, (byte) 9));
        // The logger provider is shared by paramBinding and loggerOption.
        InstanceProvider logger = InstanceProvider.ofNullable(loggerSource);
        ScopedProvider paramBinding = ScopedProvider.of(new BindingFactory(params, logger, (byte) 1));
        // paramBinding is wrapped six times by WrappingFactory, using each byte from 17 to 22
        // once. This byte-18 wrapper goes into the executor set, byte 22 into the ui set and byte
        // 20 into the binding set; bytes 17, 19 and 21 go to the wrappedBinding, wrappedListener
        // and wrappedMonitor fields.
        ScopedProvider wrappedParams = ScopedProvider.of(new WrappingFactory(paramBinding, (byte) 18));
        // Must stay above every reader, starting with contextBoundProvider on the next line and
        // dependencies below it.
        this.settingsFactory = new SettingsFactory(settings, (byte) 4);
        this.contextBoundProvider = ScopedProvider.of(new ContextBoundFactory(this.settingsFactory, (byte) 2));
        ScopedProvider clock = parentComponent.clockProvider;
        ConstantFactory managerDefault = ManagerFactories.DEFAULT;
        ScopedProvider events = parentComponent.eventProvider;
        ConstantFactory managerFactory;
        ScopedProvider contextBound;
        // Combines the parent's context, clock, state and event providers with settingsFactory,
        // contextBound and the default manager factory. The inline alias managerFactory keeps
        // ManagerFactories.DEFAULT for managerSet, webOperation and queueInjector. The
        // dependencies node later reaches job, dependencyOperation, viewInjector, uiNode,
        // firstPartyDependencies and rendererPresenter.
        ScopedProvider dependencies = ScopedProvider.of(new DependencyFactory(context, clock, state, this.settingsFactory, contextBound = this.contextBoundProvider, managerFactory = managerDefault, events));
        // A separate SettingsFactory with byte 2, not settingsFactory. It feeds job,
        // orientationHolder, queueInjector, joinedContextBound and the first presenter.
        ScopedProvider settingsValue = ScopedProvider.of(new SettingsFactory(settings, (byte) 2));
        ScopedProvider job = ScopedProvider.of(new JobFactory(dependencies, clock, settingsValue, (byte) 3));
        // job is wrapped three times: byte 24 here for the executor set, byte 23 for the ui set
        // and byte 25 for the jobMonitor field.
        ScopedProvider wrappedJob = ScopedProvider.of(new WrappingFactory(job, (byte) 24));
        ScopedProvider timer = parentComponent.timerProvider;
        InstanceProvider componentInstance = parentComponent.componentInstance;
        this.bindingProvider = ScopedProvider.of(new BindingFactory(timer, componentInstance, (byte) 2));
        LinkedFactory bindingLink = new LinkedFactory(this.bindingProvider, (byte) 1);
        // Added to the executor set as a collection provider rather than a single one.
        ExecutorFactory executorBinding = new ExecutorFactory(application, (byte) 2);
        ScopedProvider inspector = parentComponent.inspectorProvider;
        this.holderProvider = ScopedProvider.of(new HolderFactory(inspector, this.settingsFactory, contextBound));
        LinkedFactory holderLinkFactory = new LinkedFactory(this.holderProvider, (byte) 11);
        ScopedProvider signals = ScopedProvider.of(SignalsFactory.INSTANCE);
        RendererFactory rendererDefault = RendererFactories.DEFAULT;
        ScopedProvider holder = this.holderProvider;
        // signals and renderer wrap shared singletons and become the two values of keyedProviders.
        ScopedProvider renderer = ScopedProvider.of(rendererDefault);
        int mapCapacity = ProviderMapFactory.capacity;
        // Because this is a LinkedHashMap, SIGNALS iterates before RENDERER; the size argument 2
        // matches the two puts.
        LinkedHashMap keyedProviders = CollectionUtils.newLinkedHashMap(2);
        keyedProviders.put(ProviderKey.SIGNALS, signals);
        keyedProviders.put(ProviderKey.RENDERER, renderer);
        ProviderMapFactory keyedProviderMap = new ProviderMapFactory(keyedProviders);
        ScopedProvider paramsAlias;
        // Combines params with the keyed map. The inline paramsAlias keeps params for
        // bannerRequest.
        CombinedFactory paramsWithMap = new CombinedFactory(paramsAlias = params, keyedProviderMap, (byte) 19);
        ScopedProvider paramsAdapter = ScopedProvider.of(new AdapterFactory(paramsWithMap, (byte) 21));
        // The two builder arguments count the single and collection providers to be added, here
        // two singles and none. Every set builder in this constructor gets counts that match its
        // add calls, so adding or removing an entry means changing the counts as well.
        ProviderSetBuilder entrySetBuilder = ProviderSetFactory.builder(2, 0);
        entrySetBuilder.addProvider(PrimaryEntryFactory.INSTANCE);
        entrySetBuilder.addProvider(SecondaryEntryFactory.INSTANCE);
        ProviderSetFactory entrySet = entrySetBuilder.build();
        ScopedProvider flags = parentComponent.flagsProvider;
        // Joins dependencies with the two-entry set and the parent's flags provider;
        // wrappedOperation then wraps it for the listener set.
        ScopedProvider dependencyOperation = ScopedProvider.of(new OperationFactory(dependencies, entrySet, flags, (byte) 13));
        ScopedProvider wrappedOperation = ScopedProvider.of(new WrappingFactory(dependencyOperation, (byte) 27));
        LinkedFactory bindingCollection = new LinkedFactory(this.bindingProvider, (byte) 8);
        ScopedProvider format = ScopedProvider.of(FormatFactory.INSTANCE);
        ParentProvider parentContext = parentComponent.contextProvider;
        ScopedProvider binding = this.bindingProvider;
        // The context chain nests one step at a time. contextFormat is combined with the
        // environment provider, that result with the user provider, and that with format, before
        // formattedAdapter wraps it. contextEnvironment is reused by presenterParams.
        ContextFactory contextFormat = new ContextFactory(parentContext, (byte) 15);
        ScopedProvider environment = parentComponent.environmentProvider;
        CombinedFactory contextEnvironment = new CombinedFactory(contextFormat, environment, (byte) 24);
        KeyedFactory user = parentComponent.userProvider;
        CombinedFactory contextUser = new CombinedFactory(contextEnvironment, user, (byte) 26);
        CombinedFactory formattedContext = new CombinedFactory(format, contextUser, (byte) 27);
        ScopedProvider formattedAdapter = ScopedProvider.of(new AdapterFactory(formattedContext, (byte) 24));
        // Two singles and two collections, added in alternating order; paramsAdapter and
        // bindingCollection are the collection entries.
        ProviderSetBuilder listenerSetBuilder = ProviderSetFactory.builder(2, 2);
        listenerSetBuilder.addCollectionProvider(paramsAdapter);
        listenerSetBuilder.addProvider(wrappedOperation);
        listenerSetBuilder.addCollectionProvider(bindingCollection);
        listenerSetBuilder.addProvider(formattedAdapter);
        ProviderSetFactory listenerSetFactory = listenerSetBuilder.build();
        SetConsumerFactory listenerConsumer = new SetConsumerFactory(listenerSetFactory, (byte) 25);
        ScopedProvider dispatcher = parentComponent.dispatcherProvider;
        // listenerConsumer reads the listener set, and dispatchedListeners pairs it with the
        // parent's dispatcher. As dispatchedListenersAlias, this pair is reused by both
        // presenters, rtbRendererBanner, thirdPartyRendererBanner, customRenderer and
        // requestProvider.
        ScopedProvider dispatchedListeners = ScopedProvider.of(new PairFactory(dispatcher, listenerConsumer, (byte) 16));
        this.settingsCombinedProvider = ScopedProvider.of(new CombinedFactory(settings, parentContext, (byte) 10));
        // joinedListeners joins the dispatched listeners with settingsCombinedProvider and goes
        // only to the first presenter.
        ScopedProvider joinedListeners = ScopedProvider.of(new JoinedFactory(dispatchedListeners, this.settingsCombinedProvider, (byte) 20));
        // Wraps the listenerHolder argument; contextOperation, listenerOperation and
        // recursiveRendererBanner share it.
        AdapterFactory listenerAdapter = new AdapterFactory(listenerHolder, (byte) 4);
        OperationFactory contextOperation = new OperationFactory(parentContext, this.settingsFactory, listenerAdapter, (byte) 17);
        CombinedFactory dispatchedOperation = new CombinedFactory(contextOperation, dispatcher, (byte) 4);
        ContextBoundFactory settingsBinding = new ContextBoundFactory(this.settingsFactory, (byte) 3);
        CombinedFactory dispatchedSettings = new CombinedFactory(settingsBinding, dispatcher, (byte) 5);
        // A one-entry set that holds the default manager factory; it feeds listenerOperation and
        // managerOption.
        ProviderSetBuilder managerSetBuilder = ProviderSetFactory.builder(1, 0);
        managerSetBuilder.addProvider(managerFactory);
        ProviderSetFactory managerSet = managerSetBuilder.build();
        OperationFactory listenerOperation = new OperationFactory(listenerAdapter, this.settingsCombinedProvider, managerSet, (byte) 28);
        // Reads the parent's dispatcherProvider again, as dispatcher did above. The task-set nodes
        // use this local, and dispatchAlias is a copy of it.
        ScopedProvider dispatch = parentComponent.dispatcherProvider;
        ScopedProvider settingsCombined = this.settingsCombinedProvider;
        CombinedFactory dispatchedListenerOperation = new CombinedFactory(listenerOperation, dispatch, (byte) 6);
        ScopedProvider config = parentComponent.configProvider;
        ParentProvider sharedContext = parentComponent.contextProvider;
        ScopedProvider registry = parentComponent.registryProvider;
        // Most nodes from here to the task set are built to be added to taskSetBuilder. A source
        // is paired with dispatch by PairFactory, joined with dispatch by JoinedFactory, or
        // bundled with background and dispatch by BundleFactory.
        QueueFactory configQueue = new QueueFactory(config, this.settingsFactory, sharedContext, registry);
        // The PairFactory nodes that pair a source with dispatch use bytes 0 to 14 except 6. Byte
        // 6 belongs to contextPair, which pairs with sharedContext instead.
        PairFactory dispatchedConfigQueue = new PairFactory(configQueue, dispatch, (byte) 0);
        ContextFactory contextTask = new ContextFactory(sharedContext, (byte) 25);
        PairFactory dispatchedContextTask = new PairFactory(contextTask, dispatch, (byte) 10);
        ScopedProvider output = parentComponent.outputProvider;
        ScopedProvider ui = parentComponent.uiProvider;
        ScopedProvider cache = parentComponent.cacheProvider;
        JobFactory outputJob = new JobFactory(output, ui, cache, (byte) 5);
        PairFactory dispatchedOutputJob = new PairFactory(outputJob, dispatch, (byte) 1);
        ContextFactory contextCheck = new ContextFactory(sharedContext, (byte) 23);
        PairFactory dispatchedContextCheck = new PairFactory(contextCheck, dispatch, (byte) 5);
        ScopedProvider version = parentComponent.versionProvider;
        ScopedProvider widget = parentComponent.widgetProvider;
        BridgeFactory versionBridge = new BridgeFactory(version, widget, sharedContext);
        ScopedProvider analytics = parentComponent.analyticsProvider;
        ScopedProvider background = parentComponent.backgroundProvider;
        // versionBridge joins the parent's version and widget providers with the context, and
        // analyticsPipeline adds analytics and background to it.
        PipelineFactory analyticsPipeline = new PipelineFactory(versionBridge, analytics, background, (byte) 1);
        ContextFactory contextDevice = new ContextFactory(sharedContext, (byte) 21);
        ScopedProvider device = parentComponent.deviceProvider;
        ScopedProvider backgroundAlias;
        // backgroundAlias is a copy of background. All six BundleFactory nodes that end in
        // dispatch take it, using each byte from 12 to 17 once, and so do backgroundJob and
        // preferenceObserver.
        BundleFactory deviceBundle = new BundleFactory(contextDevice, device, backgroundAlias = background, dispatch, (byte) 14);
        ParentProvider appSource = parentComponent.applicationProvider;
        ContextFactory deviceInfo = parentComponent.deviceInfoFactory;
        EventFactory deviceEvent = new EventFactory(sharedContext, appSource, deviceInfo);
        ScopedProvider feature = parentComponent.featureProvider;
        BundleFactory featureBundle = new BundleFactory(deviceEvent, feature, backgroundAlias, dispatch, (byte) 16);
        JoinedFactory joinedConfig = new JoinedFactory(config, dispatch, (byte) 26);
        ContextFactory contextHistory = new ContextFactory(sharedContext, (byte) 28);
        ScopedProvider history = parentComponent.historyProvider;
        BundleFactory historyBundle = new BundleFactory(contextHistory, history, backgroundAlias, dispatch, (byte) 17);
        ScopedProvider id = parentComponent.idProvider;
        JoinedFactory joinedId = new JoinedFactory(id, dispatch, (byte) 25);
        ScopedProvider jobSource = parentComponent.jobProvider;
        JobFactory backgroundJob = new JobFactory(jobSource, backgroundAlias, dispatch, (byte) 6);
        ScopedProvider keySource = parentComponent.keyProvider;
        LinkedFactory keyLink = new LinkedFactory(keySource, (byte) 25);
        PairFactory dispatchedKeyLink = new PairFactory(keyLink, dispatch, (byte) 11);
        ScopedProvider value = parentComponent.valueProvider;
        DualFactory valueContext = new DualFactory(value, sharedContext, (byte) 7);
        PairFactory dispatchedValueContext = new PairFactory(valueContext, dispatch, (byte) 13);
        LinkedFactory dispatchLink = new LinkedFactory(dispatch, (byte) 22);
        ScopedProvider browser = parentComponent.browserProvider;
        LinkedFactory browserLink = new LinkedFactory(browser, (byte) 24);
        PairFactory dispatchedBrowserLink = new PairFactory(browserLink, dispatch, (byte) 9);
        LinkedFactory registryLink = new LinkedFactory(registry, (byte) 20);
        ScopedProvider network = parentComponent.networkProvider;
        BundleFactory networkBundle = new BundleFactory(registryLink, network, backgroundAlias, dispatch, (byte) 12);
        ContextFactory contextState = new ContextFactory(sharedContext, (byte) 26);
        PairFactory dispatchedContextState = new PairFactory(contextState, dispatch, (byte) 14);
        InstanceProvider errorHandlerInstance = InstanceProvider.ofNullable(errorHandler);
        OptionalFactory errorHandlerOption = new OptionalFactory(errorHandlerInstance, (byte) 1);
        // errorHandler goes through ofNullable, then OptionalFactory with byte 1, and the result
        // is paired with dispatch. loggerOption wraps logger the same way with byte 2.
        PairFactory dispatchedErrorHandler = new PairFactory(errorHandlerOption, dispatch, (byte) 3);
        ScopedProvider web = parentComponent.webProvider;
        OperationFactory webOperation = new OperationFactory(web, this.settingsFactory, managerFactory, (byte) 18);
        PairFactory dispatchedWebOperation = new PairFactory(webOperation, dispatch, (byte) 4);
        LinkedFactory dispatchCollection = new LinkedFactory(dispatch, (byte) 21);
        LinkedFactory inspectorLink = new LinkedFactory(inspector, (byte) 23);
        PairFactory dispatchedInspectorLink = new PairFactory(inspectorLink, dispatch, (byte) 8);
        ContextBoundFactory settingsHook = new ContextBoundFactory(this.settingsFactory, (byte) 4);
        PairFactory dispatchedSettingsHook = new PairFactory(settingsHook, dispatch, (byte) 7);
        ScopedProvider orientation = parentComponent.orientationProvider;
        // A HolderFactory without a byte, built from settingsFactory, the parent's orientation
        // provider and settingsValue.
        HolderFactory orientationHolder = new HolderFactory(this.settingsFactory, orientation, settingsValue);
        CombinedFactory dispatchedOrientationHolder = new CombinedFactory(orientationHolder, dispatch, (byte) 29);
        ContextFactory contextPreference = new ContextFactory(sharedContext, (byte) 19);
        ScopedProvider preference = parentComponent.preferenceProvider;
        ObserverFactory preferenceObserver = new ObserverFactory(contextPreference, preference, backgroundAlias, (byte) 1);
        EventFactory settingsEvent = new EventFactory(sharedContext, this.settingsFactory, appSource, (byte) 0);
        PairFactory dispatchedSettingsEvent = new PairFactory(settingsEvent, dispatch, (byte) 12);
        HandlerFactory appHandler = new HandlerFactory(appSource, (byte) 1);
        ScopedProvider resource = parentComponent.resourceProvider;
        BundleFactory resourceBundle = new BundleFactory(appHandler, resource, backgroundAlias, dispatch, (byte) 13);
        ContextFactory contextCollection = new ContextFactory(sharedContext, (byte) 24);
        PairFactory contextPair = new PairFactory(contextCollection, sharedContext, (byte) 6);
        ScopedProvider session = parentComponent.sessionProvider;
        DualFactory sessionContext = new DualFactory(sharedContext, session, (byte) 6);
        ScopedProvider usage = parentComponent.usageProvider;
        BundleFactory usageBundle = new BundleFactory(sessionContext, usage, backgroundAlias, dispatch, (byte) 15);
        ContextFactory contextTracker = new ContextFactory(sharedContext, (byte) 20);
        PairFactory dispatchedContextTracker = new PairFactory(contextTracker, dispatch, (byte) 2);
        KeyedFactory sharedState = parentComponent.stateProvider;
        ScopedProvider flagsAlias;
        // The inline flagsAlias copies the parent's flags provider for joinedFlags, flagsLink and
        // viewBundle. flagOperation is joined with that same provider on the next lines.
        ScopedProvider flagOperation = ScopedProvider.of(new OperationFactory(flagsAlias = flags, sharedState, this.settingsFactory, (byte) 3));
        SettingsFactory settingsSource = this.settingsFactory;
        // joinedFlags is the base of six KeyedFactory nodes that use each byte from 21 to 26 once:
        // flagsKey, flagsEntry, and the operationKey, operationHandle, operationListener and
        // operationMonitor fields. It also goes to flagsRelay and viewInjector.
        ScopedProvider joinedFlags = ScopedProvider.of(new JoinedFactory(flagsAlias, flagOperation, (byte) 7));
        RelayFactory flagsRelay = new RelayFactory(joinedFlags, (byte) 21);
        ScopedProvider request = parentComponent.requestSource;
        ScopedProvider view = parentComponent.viewProvider;
        ScopedProvider windowSource;
        // The chained assignment gives window and windowSource the same parent provider.
        // viewInjector reads windowSource and eventQueue reads window.
        ScopedProvider window = windowSource = parentComponent.windowProvider;
        RelayFactory flagsRelayAlias;
        // Takes nine providers and no byte. flagsRelayAlias keeps flagsRelay for injectorProvider.
        InjectorFactory viewInjector = new InjectorFactory(sharedContext, flagsRelayAlias = flagsRelay, request, joinedFlags, statePair, settingsSource, dependencies, view, windowSource);
        LinkFactory flagsLink = new LinkFactory(flagsAlias, settingsSource, (byte) 1);
        OptionalFactory managerOption = new OptionalFactory(managerSet, (byte) 0);
        SettingsFactory settingsBase = new SettingsFactory(settings, (byte) 0);
        AdapterFactory settingsAdapter = new AdapterFactory(settingsBase, (byte) 25);
        OptionalFactory loggerOption = new OptionalFactory(logger, (byte) 2);
        CombinedFactory settingsState = new CombinedFactory(settingsSource, sharedState, (byte) 28);
        ScopedProvider eventSource = parentComponent.eventProvider;
        ScopedProvider eventQueue = ScopedProvider.of(new QueueFactory(eventSource, sharedContext, settingsSource, window));
        JoinedFactory joinedEventQueue = new JoinedFactory(eventQueue, dispatch, (byte) 22);
        // Wraps a LinkedFactory over the parent's output provider. It is passed to queueInjector
        // and, as outputLinkAlias, to joinedOutput for rtbRendererBanner.
        ScopedProvider outputLink = ScopedProvider.of(new LinkedFactory(output, (byte) 18));
        ScopedProvider queue = parentComponent.queueProvider;
        ScopedProvider storage = parentComponent.storageProvider;
        ScopedProvider settingsCombinedAlias;
        ScopedProvider dispatchAlias;
        ScopedProvider outputLinkAlias;
        SettingsFactory settingsSourceAlias;
        // All four inline assignments only copy references: dispatchAlias is dispatch,
        // settingsCombinedAlias is settingsCombinedProvider, settingsSourceAlias is
        // settingsFactory and outputLinkAlias is outputLink.
        InjectorFactory queueInjector = new InjectorFactory(dispatchAlias = dispatch, managerFactory, queue, settingsCombinedAlias = settingsCombined, settingsSourceAlias = settingsSource, outputLinkAlias = outputLink, output, storage, settingsValue);
        ScopedProvider contextBoundAlias;
        JoinedFactory joinedContextBound = new JoinedFactory(contextBoundAlias = contextBound, settingsValue, (byte) 27);
        BridgeFactory registryBridge = new BridgeFactory(sharedContext, registry, dispatchAlias, (byte) 1);
        // contextTopics goes into userOutput here and later into topicsInvocation in the secondary
        // map.
        ContextFactory contextTopics = new ContextFactory(sharedContext, (byte) 18);
        KeyedFactory userSource = parentComponent.userProvider;
        OutputFactory userOutput = new OutputFactory(userSource, sharedContext, dispatchAlias, contextTopics, settingsSourceAlias, appSource);
        // Set of 42 single providers and 2 collection providers for the task bundle
        ProviderSetBuilder taskSetBuilder = ProviderSetFactory.builder(42, 2);
        taskSetBuilder.addProvider(dispatchedOperation);
        taskSetBuilder.addProvider(dispatchedSettings);
        taskSetBuilder.addProvider(dispatchedListenerOperation);
        taskSetBuilder.addProvider(dispatchedConfigQueue);
        taskSetBuilder.addProvider(dispatchedContextTask);
        taskSetBuilder.addProvider(dispatchedOutputJob);
        taskSetBuilder.addProvider(dispatchedContextCheck);
        taskSetBuilder.addProvider(analyticsPipeline);
        taskSetBuilder.addProvider(deviceBundle);
        taskSetBuilder.addProvider(featureBundle);
        taskSetBuilder.addProvider(joinedConfig);
        taskSetBuilder.addProvider(historyBundle);
        taskSetBuilder.addProvider(joinedId);
        taskSetBuilder.addProvider(backgroundJob);
        taskSetBuilder.addProvider(dispatchedKeyLink);
        taskSetBuilder.addProvider(dispatchedValueContext);
        taskSetBuilder.addProvider(dispatchLink);
        taskSetBuilder.addProvider(dispatchedBrowserLink);
        taskSetBuilder.addProvider(networkBundle);
        taskSetBuilder.addProvider(dispatchedContextState);
        taskSetBuilder.addProvider(dispatchedErrorHandler);
        taskSetBuilder.addProvider(dispatchedWebOperation);
        // This and contextPair are the two collection entries; each other add call in this set
        // adds a single provider.
        taskSetBuilder.addCollectionProvider(dispatchCollection);
        taskSetBuilder.addProvider(dispatchedInspectorLink);
        taskSetBuilder.addProvider(dispatchedSettingsHook);
        taskSetBuilder.addProvider(dispatchedOrientationHolder);
        taskSetBuilder.addProvider(preferenceObserver);
        taskSetBuilder.addProvider(dispatchedSettingsEvent);
        taskSetBuilder.addProvider(resourceBundle);
        taskSetBuilder.addCollectionProvider(contextPair);
        taskSetBuilder.addProvider(usageBundle);
        taskSetBuilder.addProvider(dispatchedContextTracker);
        taskSetBuilder.addProvider(viewInjector);
        taskSetBuilder.addProvider(flagsLink);
        taskSetBuilder.addProvider(managerOption);
        taskSetBuilder.addProvider(settingsAdapter);
        taskSetBuilder.addProvider(loggerOption);
        taskSetBuilder.addProvider(settingsState);
        taskSetBuilder.addProvider(joinedEventQueue);
        // The only task-set entry taken straight from the parent component instead of being built
        // in this constructor.
        taskSetBuilder.addProvider(parentComponent.moduleProvider);
        taskSetBuilder.addProvider(queueInjector);
        taskSetBuilder.addProvider(joinedContextBound);
        taskSetBuilder.addProvider(registryBridge);
        taskSetBuilder.addProvider(userOutput);
        // taskSet is consumed only by taskBundle.
        ProviderSetFactory taskSet = taskSetBuilder.build();
        ScopedProvider tracker = parentComponent.trackerProvider;
        this.listenerProvider = ScopedProvider.of(new ListenerFactory(tracker, (byte) 2));
        ScopedProvider script = parentComponent.scriptProvider;
        ParentProvider parentContextAlias;
        ScopedProvider listenerAlias;
        ScopedProvider scriptAlias;
        // The inline aliases keep the parent context for consentConfig and bridgeProvider,
        // listenerProvider for uiNode, and the script provider for contextScript and loaderJob.
        BundleFactory taskBundle = new BundleFactory(parentContextAlias = parentContext, taskSet, listenerAlias = this.listenerProvider, scriptAlias = script, (byte) 18);
        ScopedProvider viewSource = parentComponent.viewProvider;
        SettingsFactory settingsSourceSecond;
        ScopedProvider contextBoundSecond;
        // Joins flags, the parent's view provider, settingsFactory and contextBoundProvider.
        // viewBundle is keyed twice: byte 28 for viewKey and byte 27 for the bundleMonitor field.
        ScopedProvider viewBundle = ScopedProvider.of(new BundleFactory(flagsAlias, viewSource, settingsSourceSecond = settingsSourceAlias, contextBoundSecond = contextBoundAlias, (byte) 3));
        ScopedProvider viewKey = ScopedProvider.of(new KeyedFactory(viewBundle, (byte) 28));
        // Zero singles and one collection: viewKey is added as a collection provider.
        ProviderSetBuilder viewSetBuilder = ProviderSetFactory.builder(0, 1);
        viewSetBuilder.addCollectionProvider(viewKey);
        ProviderSetFactory viewSet = viewSetBuilder.build();
        ScopedProvider viewConsumer = ScopedProvider.of(new SetConsumerFactory(viewSet, (byte) 16));
        ParentProvider presenterApp = parentComponent.applicationProvider;
        ScopedProvider presenterVersion = parentComponent.versionProvider;
        ScopedProvider presenterWidget = parentComponent.widgetProvider;
        KeyedFactory presenterUser = parentComponent.userProvider;
        ScopedProvider dispatchedListenersAlias;
        KeyedFactory presenterUserAlias;
        SettingsFactory settingsSourceThird;
        // The first PresenterFactory takes twelve inputs, including taskBundle, viewConsumer,
        // joinedListeners and dispatchedListeners. presenterAlias keeps it for presenterParams and
        // requestProvider, and presenterUserAlias keeps the user provider for presenterParams and
        // presenterState.
        PresenterFactory presenter = new PresenterFactory(dispatchedListenersAlias = dispatchedListeners, presenterApp, presenterVersion, contextFactory, presenterWidget, joinedListeners, presenterUserAlias = presenterUser, defaultValueAlias, taskBundle, settingsSourceThird = settingsSourceSecond, viewConsumer, settingsValue);
        ParentProvider paramContext = parentComponent.contextProvider;
        PresenterFactory presenterAlias;
        ScopedProvider formatAlias;
        ParamFactory presenterParams = new ParamFactory(paramContext, presenterAlias = presenter, formatAlias = format, contextEnvironment, presenterUserAlias);
        ScopedProvider presenterState = ScopedProvider.of(new CombinedFactory(presenterParams, presenterUserAlias, (byte) 25));
        // presenterState is linked twice: byte 16 here for the executor set and byte 17 for the
        // combinedLink field.
        ScopedProvider presenterLink = ScopedProvider.of(new LinkedFactory(presenterState, (byte) 16));
        // Five singles and two collections; bindingLink and executorBinding are the collection
        // entries.
        ProviderSetBuilder executorSetBuilder = ProviderSetFactory.builder(5, 2);
        executorSetBuilder.addProvider(statePairLink);
        executorSetBuilder.addProvider(wrappedParams);
        executorSetBuilder.addProvider(wrappedJob);
        executorSetBuilder.addCollectionProvider(bindingLink);
        executorSetBuilder.addCollectionProvider(executorBinding);
        executorSetBuilder.addProvider(holderLinkFactory);
        executorSetBuilder.addProvider(presenterLink);
        ProviderSetFactory executorSetFactory = executorSetBuilder.build();
        this.executorCombinedProvider = ScopedProvider.of(new CombinedFactory(application, executorSetFactory, (byte) 11));
        KeyedFactory flagsKey = new KeyedFactory(joinedFlags, (byte) 25);
        ScopedProvider wrappedParamBinding = ScopedProvider.of(new WrappingFactory(paramBinding, (byte) 22));
        ParentProvider dependencyContext = parentComponent.contextProvider;
        ParentProvider dependencyApp = parentComponent.applicationProvider;
        KeyedFactory dependencyUser = parentComponent.userProvider;
        ScopedProvider dependencyUi = parentComponent.uiProvider;
        ScopedProvider dependencyTracker = parentComponent.trackerProvider;
        ScopedProvider dependencyInspector = parentComponent.inspectorProvider;
        ParentProvider dependencyContextAlias;
        SettingsFactory settingsSourceFourth;
        // The second DependencyFactory draws on the parent's context, application, user, ui,
        // tracker and inspector providers plus settingsFactory. uiRelay relays it into the ui set.
        ScopedProvider uiDependencies = ScopedProvider.of(new DependencyFactory(dependencyContextAlias = dependencyContext, settingsSourceFourth = settingsSourceThird, dependencyApp, dependencyUser, dependencyUi, dependencyTracker, dependencyInspector));
        ScopedProvider executorCombined = this.executorCombinedProvider;
        ScopedProvider uiRelay = ScopedProvider.of(new RelayFactory(uiDependencies, (byte) 18));
        ScopedProvider appState = parentComponent.appStateProvider;
        ScopedProvider appStateRelay = ScopedProvider.of(new RelayFactory(appState, (byte) 16));
        ScopedProvider jobWrapper = ScopedProvider.of(new WrappingFactory(job, (byte) 23));
        LinkedFactory bindingEntries = new LinkedFactory(binding, (byte) 4);
        ExecutorFactory executorCollection = new ExecutorFactory(application, (byte) 11);
        LinkedFactory holderCollection = new LinkedFactory(holder, (byte) 10);
        // Joins the parent context with the value provider, which valueContext above had taken in
        // the opposite order.
        DualFactory contextValue = new DualFactory(dependencyContextAlias, value, (byte) 5);
        ScopedProvider contextValueAdapter = ScopedProvider.of(new AdapterFactory(contextValue, (byte) 22));
        // contextScript is linked twice: byte 13 for the ui set and byte 12 for the dualLink
        // field.
        ScopedProvider contextScript = ScopedProvider.of(new DualFactory(dependencyContextAlias, scriptAlias, (byte) 4));
        ScopedProvider contextScriptLink = ScopedProvider.of(new LinkedFactory(contextScript, (byte) 13));
        ScopedProvider scheduledTask = ScopedProvider.of(new SchedulerTaskFactory(schedulerSource, (byte) 0));
        // Nine singles and two collections; bindingEntries and executorCollection are the
        // collection entries.
        ProviderSetBuilder uiSetBuilder = ProviderSetFactory.builder(9, 2);
        uiSetBuilder.addProvider(flagsKey);
        uiSetBuilder.addProvider(wrappedParamBinding);
        uiSetBuilder.addProvider(uiRelay);
        uiSetBuilder.addProvider(appStateRelay);
        uiSetBuilder.addProvider(jobWrapper);
        uiSetBuilder.addCollectionProvider(bindingEntries);
        uiSetBuilder.addCollectionProvider(executorCollection);
        uiSetBuilder.addProvider(holderCollection);
        uiSetBuilder.addProvider(contextValueAdapter);
        uiSetBuilder.addProvider(contextScriptLink);
        uiSetBuilder.addProvider(scheduledTask);
        ProviderSetFactory uiSet = uiSetBuilder.build();
        // uiConsumer reaches requestProvider by two paths: inside uiNode and, through
        // uiConsumerAlias, inside networkCombined.
        SetConsumerFactory uiConsumer = new SetConsumerFactory(uiSet, (byte) 11);
        InstanceProvider nodeInstance = parentComponent.componentInstance;
        ParentProvider nodeContext = parentComponent.contextProvider;
        ParentProvider nodeApp = parentComponent.applicationProvider;
        ScopedProvider nodeDispatcher = parentComponent.dispatcherProvider;
        ScopedProvider info = parentComponent.infoProvider;
        ConstantFactory nodeManager = ManagerFactories.DEFAULT;
        ScopedProvider listenerAliasSecond;
        SetConsumerFactory uiConsumerAlias;
        // Takes ten inputs and no byte, among them settingsFactory, listenerProvider, dependencies
        // and uiConsumer.
        NodeFactory uiNode = new NodeFactory(nodeInstance, nodeContext, nodeApp, settingsSourceFourth, nodeManager, listenerAliasSecond = listenerAlias, dependencies, nodeDispatcher, info, uiConsumerAlias = uiConsumer);
        ContextFactory measurement = parentComponent.measurementFactory;
        AdapterFactory measurementAdapter = new AdapterFactory(measurement, (byte) 3);
        ScopedProvider inspectorAlias;
        KeyedFactory inspectorServerData = new KeyedFactory(inspectorAlias = inspector, (byte) 7);
        // Two string-keyed entries that wrap the parent's measurementFactory and the inspector
        // provider; primaryMap is later combined with secondaryMap.
        ProviderMapBuilder primaryMapBuilder = ProviderMapFactory.builder(2);
        primaryMapBuilder.add("setAppMeasurementNPA", measurementAdapter);
        primaryMapBuilder.put("setInspectorServerData", inspectorServerData);
        ProviderMapFactory primaryMap = primaryMapBuilder.build();
        ScopedProvider settingsCombinedThird;
        // cookieSetter keys settingsCombinedThird, a copy of settingsCombinedProvider.
        // renderInBrowserSetter keys the parent's browser provider, which also fed browserLink.
        KeyedFactory cookieSetter = new KeyedFactory(settingsCombinedThird = settingsCombinedAlias, (byte) 9);
        KeyedFactory renderInBrowserSetter = new KeyedFactory(browser, (byte) 8);
        KeyedFactory userAliasSecond;
        // Both opt-out settings are built over the parent's user provider, with bytes 0 and 1, but
        // only the content URL one is wrapped by ScopedProvider.
        ScopedProvider contentUrlOptOut = ScopedProvider.of(new OptOutSettingFactory(userAliasSecond = user, (byte) 0));
        OptOutSettingFactory contentVerticalOptOut = new OptOutSettingFactory(userAliasSecond, (byte) 1);
        ContextFactory consentConfig = new ContextFactory(parentContextAlias, (byte) 8);
        KeyedFactory inspectorGesture = new KeyedFactory(inspectorAlias, (byte) 6);
        KeyedFactory testMode = new KeyedFactory(inspectorAlias, (byte) 10);
        AdaptedProvider privacyConsent = ProviderAdapters.adapt(PrivacyConsentFactory.INSTANCE);
        AdapterFactory topicsInvocation = new AdapterFactory(contextTopics, (byte) 2);
        // Nine string-keyed entries, matching the builder size of 9.
        ProviderMapBuilder secondaryMapBuilder = ProviderMapFactory.builder(9);
        secondaryMapBuilder.put("setCookie", cookieSetter);
        secondaryMapBuilder.put("setRenderInBrowser", renderInBrowserSetter);
        secondaryMapBuilder.put("contentUrlOptedOutSetting", contentUrlOptOut);
        secondaryMapBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptOut);
        secondaryMapBuilder.put("setAppMeasurementConsentConfig", consentConfig);
        secondaryMapBuilder.put("setInspectorGesture", inspectorGesture);
        secondaryMapBuilder.put("setTestMode", testMode);
        secondaryMapBuilder.put("setPrivacyPreservingApiConsent", privacyConsent);
        secondaryMapBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsInvocation);
        ProviderMapFactory secondaryMap = secondaryMapBuilder.build();
        // Joins the two-entry and nine-entry maps; requestProvider is its only consumer.
        CombinedFactory combinedMaps = new CombinedFactory(primaryMap, secondaryMap, (byte) 1);
        ScopedProvider loader = parentComponent.loaderProvider;
        ScopedProvider nativeSource = parentComponent.nativeProvider;
        // Joins the parent's loader and native providers with scriptAlias and feeds only
        // clockParams.
        JobFactory loaderJob = new JobFactory(loader, nativeSource, scriptAlias, (byte) 4);
        this.settingsLinkProvider = ScopedProvider.of(new CombinedFactory(settings, contextBoundSecond, (byte) 9));
        ScopedProvider flagsSource = parentComponent.flagsProvider;
        ScopedProvider infoSource = parentComponent.infoProvider;
        ScopedProvider settingsLink;
        ScopedProvider flagsSourceAlias;
        // Combines the clockSource argument with the parent's flags and info providers, loaderJob
        // and settingsLink. Through clockParamsAlias and clockParamsSecond it reaches
        // injectorProvider, recursiveRendererBanner, rendererProcessor and rendererPresenter.
        ScopedProvider clockParams = ScopedProvider.of(new ParamFactory(clockSource, flagsSourceAlias = flagsSource, loaderJob, settingsLink = this.settingsLinkProvider, infoSource, (byte) 15));
        SettingsFactory settingsInjection = new SettingsFactory(settings, (byte) 3);
        ScopedProvider timeSource = ScopedProvider.of(TimeSourceFactory.INSTANCE);
        ParentProvider injectorApp = parentComponent.applicationProvider;
        ScopedProvider injectorRequest = parentComponent.requestSource;
        ScopedProvider injectorEvents = parentComponent.eventProvider;
        ScopedProvider clockParamsAlias;
        ScopedProvider settingsCombinedFourth;
        this.injectorProvider = ScopedProvider.of(new InjectorFactory(clockParamsAlias = clockParams, injectorApp, flagsRelayAlias, injectorRequest, settingsCombinedFourth = settingsCombinedThird, settingsInjection, timeSource, flagsSourceAlias, injectorEvents));
        // Wraps the object under construction, while the fields from rendererAdapterProvider
        // onward are still unassigned. It feeds selfBinding, firstPartyDependencies and
        // thirdPartyTask.
        InstanceProvider componentSelf = InstanceProvider.of(this);
        BindingFactory selfBinding = new BindingFactory(settingsCombinedFourth, componentSelf, (byte) 5);
        ScopedProvider outputSource = parentComponent.outputProvider;
        JoinedFactory joinedOutput = new JoinedFactory(outputLinkAlias, outputSource, (byte) 21);
        ScopedProvider adapter = parentComponent.adapterProvider;
        ScopedProvider adapterAlias;
        // Bundles the dispatched listeners, the parent's adapter provider, selfBinding and
        // joinedOutput. adapterAlias keeps the adapter for thirdPartyRendererBanner and
        // customRenderer.
        BundleFactory rtbRendererBanner = new BundleFactory(dispatchedListenersAlias, adapterAlias = adapter, selfBinding, joinedOutput, (byte) 1);
        this.bridgeProvider = ScopedProvider.of(new BridgeFactory(parentContextAlias, dispatcher, listenerAliasSecond, (byte) 0));
        this.schedulerTaskFactory = new SchedulerTaskFactory(schedulerSource, (byte) 2);
        ScopedProvider requestEvents = parentComponent.eventProvider;
        ParentProvider requestApp = parentComponent.applicationProvider;
        ScopedProvider injector = this.injectorProvider;
        AdapterFactory requestFormat = parentComponent.formatAdapter;
        ScopedProvider parser = parentComponent.parserProvider;
        ScopedProvider log = parentComponent.logProvider;
        ScopedProvider requestScript = parentComponent.scriptProvider;
        ScopedProvider link = parentComponent.linkProvider;
        ParentProvider requestAppAlias;
        SchedulerTaskFactory schedulerTaskAlias;
        // Takes eleven providers and a byte, among them bridgeProvider, paramsAlias and
        // schedulerTaskAlias, so both of those fields have to be assigned above this line.
        ScopedProvider bannerRequest = ScopedProvider.of(new RequestFactory(settingsCombinedFourth, requestEvents, this.bridgeProvider, requestAppAlias = requestApp, requestFormat, paramsAlias, schedulerTaskAlias = this.schedulerTaskFactory, parser, log, requestScript, link, (byte) 3));
        ScopedProvider bannerOperation = ScopedProvider.of(new OperationFactory(settingsCombinedFourth, requestAppAlias, settingsSourceFourth, (byte) 4));
        ScopedProvider connection = parentComponent.connectionProvider;
        ScopedProvider connectionAlias;
        ScopedProvider dependenciesAlias;
        InstanceProvider componentSelfAlias;
        // The only DependencyFactory here built with a byte. It joins componentSelf,
        // settingsCombined, the connection provider, bannerRequest, settingsFactory,
        // bannerOperation and dependencies, and firstPartyRendererBanner adapts it.
        DependencyFactory firstPartyDependencies = new DependencyFactory(componentSelfAlias = componentSelf, settingsCombinedFourth, connectionAlias = connection, bannerRequest, settingsSourceFourth, bannerOperation, dependenciesAlias = dependencies, (byte) 3);
        AdapterFactory firstPartyRendererBanner = new AdapterFactory(firstPartyDependencies, (byte) 9);
        SettingsFactory recursiveSettings = new SettingsFactory(settings, (byte) 5);
        LayoutFactory recursiveLayout = new LayoutFactory(layoutHost, (byte) 1);
        ExecutorFactory recursiveExecutor = new ExecutorFactory(application, (byte) 14);
        SchedulerFactory recursiveScheduler = new SchedulerFactory(executor, (byte) 1);
        ScopedProvider recursiveTask = ScopedProvider.of(new SchedulerTaskFactory(schedulerSource, (byte) 1));
        InstanceProvider recursiveInstance = parentComponent.componentInstance;
        // Built from fresh nodes with settings byte 5, layout byte 1, executor byte 14, scheduler
        // byte 1 and task byte 1, plus the shared schedulerTaskFactory, listenerAdapter,
        // clockParams and settingsLink.
        NodeFactory recursiveRendererBanner = new NodeFactory(recursiveInstance, recursiveSettings, recursiveLayout, recursiveExecutor, recursiveScheduler, schedulerTaskAlias, listenerAdapter, recursiveTask, clockParamsAlias, settingsLink);
        TaskFactory thirdPartyTask = new TaskFactory(settingsCombinedFourth, componentSelfAlias, connectionAlias, (byte) 0);
        ScopedProvider bid = parentComponent.bidProvider;
        BundleFactory thirdPartyRendererBanner = new BundleFactory(dispatchedListenersAlias, adapterAlias, bid, thirdPartyTask, (byte) 10);
        // The recursive and third-party banners each appear twice in the renderer map: under their
        // own names and inside recursiveRendererSwitcher.
        CombinedFactory recursiveRendererSwitcher = new CombinedFactory(recursiveRendererBanner, thirdPartyRendererBanner, (byte) 7);
        LayoutFactory customLayout = new LayoutFactory(layoutHost, (byte) 0);
        // A ParamFactory without a byte, built with a byte-0 layout rather than the byte-1 layout
        // of recursiveRendererBanner.
        ParamFactory customRenderer = new ParamFactory(settingsCombinedFourth, componentSelfAlias, dispatchedListenersAlias, adapterAlias, customLayout);
        // Renderers by name
        ProviderMapBuilder rendererMapBuilder = ProviderMapFactory.builder(6);
        rendererMapBuilder.put("RtbRendererBanner", rtbRendererBanner);
        rendererMapBuilder.put("FirstPartyRendererBanner", firstPartyRendererBanner);
        rendererMapBuilder.put("RecursiveRendererSwitcher", recursiveRendererSwitcher);
        rendererMapBuilder.put("ThirdPartyRendererBanner", thirdPartyRendererBanner);
        rendererMapBuilder.put("CustomRenderer", customRenderer);
        rendererMapBuilder.put("RecursiveRendererBanner", recursiveRendererBanner);
        ProviderMapFactory rendererMap = rendererMapBuilder.build();
        // Each of the six renderer names maps to one node built above, and two of those nodes also
        // sit inside the switcher entry.
        this.rendererAdapterProvider = ScopedProvider.of(new AdapterFactory(rendererMap, (byte) 11));
        ScopedProvider processorDispatcher = parentComponent.dispatcherProvider;
        ScopedProvider injectorAlias;
        ScopedProvider rendererAdapter;
        ScopedProvider processorDispatcherAlias;
        ScopedProvider clockParamsSecond;
        // Joins the dispatcher, rendererAdapter, clockParams and the injector.
        // processorDispatcherAlias and clockParamsSecond are copies that are passed on to
        // rendererPresenter.
        ProcessorFactory rendererProcessor = new ProcessorFactory(processorDispatcherAlias = processorDispatcher, rendererAdapter = this.rendererAdapterProvider, clockParamsSecond = clockParamsAlias, injectorAlias = injector, (byte) 3);
        ParentProvider presenterContext = parentComponent.contextProvider;
        ScopedProvider presenterInfo = parentComponent.infoProvider;
        ScopedProvider listenerAliasThird;
        // The second PresenterFactory, with twelve inputs; it is the only one that takes
        // executorCombinedProvider and rendererProcessor.
        PresenterFactory rendererPresenter = new PresenterFactory(presenterContext, dispatchedListenersAlias, clockParamsSecond, executorCombined, injectorAlias, presenterInfo, rendererAdapter, processorDispatcherAlias, settingsLink, listenerAliasThird = listenerAliasSecond, rendererProcessor, dependenciesAlias);
        ScopedProvider joinedFlagsAlias;
        KeyedFactory flagsEntry = new KeyedFactory(joinedFlagsAlias = joinedFlags, (byte) 26);
        ScopedProvider paramBindingAlias;
        ScopedProvider paramBindingEntry = ScopedProvider.of(new WrappingFactory(paramBindingAlias = paramBinding, (byte) 20));
        // Two singles, flagsEntry and paramBindingEntry, consumed by bindingConsumer.
        ProviderSetBuilder bindingSetBuilder = ProviderSetFactory.builder(2, 0);
        bindingSetBuilder.addProvider(flagsEntry);
        bindingSetBuilder.addProvider(paramBindingEntry);
        ProviderSetFactory bindingSet = bindingSetBuilder.build();
        ScopedProvider bindingConsumer = ScopedProvider.of(new SetConsumerFactory(bindingSet, (byte) 15));
        // Built from a null literal and passed on only to requestProvider.
        InstanceProvider absentInstance = InstanceProvider.ofNullable(null);
        ParentProvider displayContext = parentComponent.contextProvider;
        ContextFactory displayContextFactory = new ContextFactory(displayContext, (byte) 13);
        DualFactory display = parentComponent.displayFactory;
        AdapterFactory displayAdapter = new AdapterFactory(display, (byte) 23);
        ParentInstanceProvider parentInstance = parentComponent.instanceProvider;
        ScopedProvider extras = parentComponent.extrasProvider;
        ScopedProvider displayTracker = parentComponent.trackerProvider;
        ParentProvider displayContextAlias;
        // displayParams is used twice: combined with displayContextFactory into displayCombined,
        // and with settingsCombinedLink into linkedDisplayParams for networkOutput.
        ParamFactory displayParams = new ParamFactory(displayContextAlias = displayContext, parentInstance, displayAdapter, extras, displayTracker, (byte) 10);
        CombinedFactory displayCombined = new CombinedFactory(displayContextFactory, displayParams, (byte) 23);
        LinkedFactory settingsCombinedLink = new LinkedFactory(settingsCombinedFourth, (byte) 15);
        CombinedFactory linkedDisplayParams = new CombinedFactory(settingsCombinedLink, displayParams, (byte) 21);
        ScopedProvider networkDispatcher = parentComponent.dispatcherProvider;
        SettingsFactory settingsSourceFifth;
        OutputFactory networkOutput = new OutputFactory(displayContextAlias, settingsSourceFifth = settingsSourceFourth, linkedDisplayParams, networkDispatcher, formatAlias, listenerAliasThird);
        // A one-entry LinkedHashMap under the key Network; networkCombined joins it with
        // uiConsumerAlias.
        LinkedHashMap networkEntries = CollectionUtils.newLinkedHashMap(1);
        networkEntries.put("Network", networkOutput);
        ValueMapFactory networkMap = new ValueMapFactory(networkEntries);
        CombinedFactory networkCombined = new CombinedFactory(networkMap, uiConsumerAlias, (byte) 22);
        this.requestProvider = ScopedProvider.of(new RequestFactory(uiNode, settingsSourceFifth, dispatchedListenersAlias, combinedMaps, rendererPresenter, bindingConsumer, absentInstance, displayCombined, presenterAlias, networkCombined, settingsLink));
        ScopedProvider bindingAlias;
        // The LinkedFactory fields over bindingAlias use bytes 2, 0, 6 and 7, and bindingMember
        // below uses byte 5.
        this.bindingSource = new LinkedFactory(bindingAlias = binding, (byte) 2);
        this.defaultConstant = new ConstantFactory((byte) 18);
        this.operationKey = new KeyedFactory(joinedFlagsAlias, (byte) 22);
        this.bindingTarget = new LinkedFactory(bindingAlias, (byte) 0);
        this.executorTask = new ExecutorFactory(application, (byte) 5);
        settingsDefaults = new SettingsFactory(settings, (byte) 1);
        this.executorCallback = new ExecutorFactory(application, (byte) 10);
        this.operationHandle = new KeyedFactory(joinedFlagsAlias, (byte) 21);
        wrappedBinding = ScopedProvider.of(new WrappingFactory(paramBindingAlias, (byte) 17));
        bindingObserver = new LinkedFactory(bindingAlias, (byte) 6);
        executorRunner = new ExecutorFactory(application, (byte) 1);
        operationListener = new KeyedFactory(joinedFlagsAlias, (byte) 23);
        wrappedListener = ScopedProvider.of(new WrappingFactory(paramBindingAlias, (byte) 19));
        bindingListener = new LinkedFactory(bindingAlias, (byte) 7);
        executorQueue = new ExecutorFactory(application, (byte) 4);
        fallbackConstant = new ConstantFactory((byte) 22);
        emptyConstant = new ConstantFactory((byte) 24);
        executorMonitor = new ExecutorFactory(application, (byte) 13);
        // operationMonitor is the last of the six keyed nodes over joinedFlags; bundleMonitor keys
        // viewBundle.
        operationMonitor = ScopedProvider.of(new KeyedFactory(joinedFlagsAlias, (byte) 24));
        bundleMonitor = ScopedProvider.of(new KeyedFactory(viewBundle, (byte) 27));
        wrappedMonitor = ScopedProvider.of(new WrappingFactory(paramBindingAlias, (byte) 21));
        jobMonitor = ScopedProvider.of(new WrappingFactory(job, (byte) 25));
        dualLink = ScopedProvider.of(new LinkedFactory(contextScript, (byte) 12));
        combinedLink = ScopedProvider.of(new LinkedFactory(presenterState, (byte) 17));
        executorLoader = new ExecutorFactory(application, (byte) 9);
        initialConstant = new ConstantFactory((byte) 20);
        LinkedFactory bindingMember = new LinkedFactory(bindingAlias, (byte) 5);
        ExecutorFactory executorMember = new ExecutorFactory(application, (byte) 12);
        // No singles and two collections, bindingMember and executorMember; listenerSet consumes
        // the result.
        ProviderSetBuilder memberSetBuilder = ProviderSetFactory.builder(0, 2);
        memberSetBuilder.addCollectionProvider(bindingMember);
        memberSetBuilder.addCollectionProvider(executorMember);
        ProviderSetFactory memberSet = memberSetBuilder.build();
        listenerSet = ScopedProvider.of(new SetConsumerFactory(memberSet, (byte) 14));
        executorSource = new ExecutorFactory(application, (byte) 0);
        finalConstant = new ConstantFactory((byte) 25);
        executorHandler = new ExecutorFactory(application, (byte) 3);
        schedulerTask = new SchedulerFactory(executor, (byte) 0);
        // The only LinkedFactory here built from two providers, configSource and binding, rather
        // than from a provider and a byte.
        configLink = new LinkedFactory(configSource, bindingAlias);
        executorWorker = new ExecutorFactory(application, (byte) 6);
        // The only ConstantFactory built from an argument rather than a byte.
        executorConstant = new ConstantFactory(application);
        this.executorReporter = new ExecutorFactory(application, (byte) 15);
        this.executorTracker = new ExecutorFactory(application, (byte) 7);
        holderSource = new LinkedFactory(holder, (byte) 9);
        this.schedulerHandler = new SchedulerFactory(executor, (byte) 2);
        ExecutorFactory executorElement = new ExecutorFactory(application, (byte) 8);
        // A single collection entry, executorElement with byte 8, which executorEntries consumes.
        ProviderSetBuilder executorElementSetBuilder = ProviderSetFactory.builder(0, 1);
        executorElementSetBuilder.addCollectionProvider(executorElement);
        ProviderSetFactory executorElementSet = executorElementSetBuilder.build();
        executorEntries = ScopedProvider.of(new SetConsumerFactory(executorElementSet, (byte) 7));
        this.secondaryConstant = new ConstantFactory((byte) 23);
        primaryConstant = new ConstantFactory((byte) 21);
    }
}
