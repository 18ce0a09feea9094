/*
 * Builds a graph of factory objects in one constructor and exposes three results through
 * RendererProvider. Inputs come from the parent's fields, the request module, the task executor
 * and the other constructor arguments. Each local factory is passed into later ones, so the graph
 * grows in declaration order and ends with rendererMap. Several values are first gathered into
 * sets or string-keyed maps and then handed to aggregate, link or pipeline factories. The getters
 * add no state of their own: two read fields of requestModule and taskExecutor directly, and one
 * reads the rendererMap binding.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Dagger component that wires the renderer bindings on top of {@link ComponentParent}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class RendererComponent implements RendererProvider {
    // Field initializers run before the constructor body, so this reference is set before any
    // binding below is created.
    public final RendererComponent self = this;
    // The constructor reads the parent's fields directly and passes them on, so each factory gets
    // whatever those fields held at construction time; a value assigned to a parent field later
    // does not reach factories already built.
    public final ComponentParent parent;
    // Kept because getSessionInfo reads its sessionInfo field on every call. It also feeds the
    // RequestModuleFactory instances, cookieSource and adConfig.
    public final RequestModule requestModule;
    // Kept because getSettings reads its settings field on each call. It is also the input of
    // every ExecutorFactory here and of executorTask.
    public final TaskExecutor taskExecutor;
    // Built first because most later factories take it, including the three ModuleValueFactory
    // fields storageProvider, ioExecutor and prefStore, which are all made over it.
    public final RequestModuleFactory contextModule;
    // Not wrapped in Binding.cached. The same instance goes to requestState, requestPipeline,
    // webConfig, storageSet and queryLoaderSignal.
    public final ModuleValueFactory storageProvider;
    // Made from parent.clockSource and shared by requestPipeline, collectedSignals,
    // sessionProvider, rendererPipeline and networkRenderer.
    public final Binding clock;
    // Shared by requestState, settingsProvider, adConfig, ioSignal and sdkCache, so it must be
    // assigned before any of them.
    public final Binding ioExecutor;
    public final ModuleValueFactory prefStore;
    public final Binding settingsProvider;
    // Built from requestModule and parent.contextSource. It is the most reused field here, feeding
    // the cookie setting, the cookie dispatcher, both bidder factories, the rewarded, first-party
    // and session renderers, and loaderProvider.
    public final Binding cookieSource;
    public final Binding adConfig;
    // Links taskExecutor with the event set. Its only consumer in the constructor is
    // rendererPipeline.
    public final Binding listenerRegistry;
    public final Binding stateHolder;
    public final Binding loaderProvider;
    public final Binding sessionProvider;
    // The last binding the other code depends on. It is assigned after all eleven of its inputs
    // exist and is read by getRendererSource.
    public final Binding rendererMap;
    // This field and all fields declared below it are assigned after rendererMap. None of them is
    // an input to another binding in the constructor, so they are reachable only through these
    // public fields.
    public final SignalFactory signalObserver;
    public final TaskFactory defaultTask;
    public final SettingFactory responseHandler;
    public final SignalFactory signalReceiver;
    public final ExecutorFactory executorAdapter;
    public final ObserverFactory stateObserver;
    public final RequestModuleFactory requestInfo;
    public final ExecutorFactory executorBridge;
    public final SettingFactory responseParser;
    public final Binding loggingAdapter;
    public final SignalFactory signalTracker;
    public final ExecutorFactory executorHandle;
    public final TaskFactory constantTask;
    public final SettingFactory responseListener;
    public final Binding loggingBridge;
    public final SignalFactory signalMonitor;
    public final ExecutorFactory executorHook;
    public final TaskFactory fixedTask;
    public final TaskFactory presetTask;
    public final ExecutorFactory executorLink;
    public final Binding responseObserver;
    public final Binding sdkCacheObserver;
    public final Binding loggingMonitor;
    public final Binding requestMonitor;
    public final SignalFactory hostSignals;
    public final ExecutorFactory executorPort;
    public final TaskFactory executorTask;
    public final Binding schedulerMonitor;
    public final Binding pipelineMonitor;
    public final Binding batchedSignals;
    public final ExecutorFactory executorRelay;
    public final TaskFactory baseTask;
    public final ExecutorFactory executorSink;
    public final Binding executorAggregate;
    public final TaskFactory plainTask;
    public final TaskFactory simpleTask;

    // hostModule and loaderModule are each used once, by hostSignals and adRequestLoader.
    // loggerSource and errorHandler are each read once, through ValueBinding.ofNullable. A
    // reordering must keep every local and field defined before the line that first passes it on.
    public RendererComponent(ComponentParent parent, HostModule hostModule, TaskExecutor taskExecutor, RequestModule requestModule, LoaderModule loaderModule, LoggerSource loggerSource, ErrorHandler errorHandler) {
        this.parent = parent;
        this.requestModule = requestModule;
        this.taskExecutor = taskExecutor;
        this.contextModule = new RequestModuleFactory(requestModule, (byte) 4);
        this.storageProvider = new ModuleValueFactory(this.contextModule, (byte) 1);
        this.clock = Binding.cached(new ClockFactory(parent.clockSource, (byte) 2));
        this.ioExecutor = Binding.cached(new ModuleValueFactory(this.contextModule, (byte) 2));
        // Combines seven inputs and must follow contextModule, ioExecutor and storageProvider. The
        // result is reused by requestTracker, requestPipeline, listenerConfig, adLoaderSignal,
        // firstPartyRenderer and rendererPipeline.
        Binding requestState = Binding.cached(new CompositeFactory(parent.contextSource, parent.requestSource, parent.flagSource, this.contextModule, this.ioExecutor, this.storageProvider, parent.eventSource));
        Binding workerConfig = Binding.cached(new ConfigFactory(parent.workerSource, parent.flagSource, this.contextModule, (byte) 3));
        // Pairs parent.workerSource with workerConfig. It feeds responseSetting, responseFilter
        // and responseCallback, and also the four response fields assigned near the end.
        Binding responseSource = Binding.cached(new PairFactory(parent.workerSource, workerConfig, (byte) 7));
        // Not wrapped in Binding.cached, unlike most neighbours. It goes straight into
        // listenerSet.
        SettingFactory responseSetting = new SettingFactory(responseSource, (byte) 25);
        ContextFactory contextValue = new ContextFactory(parent.contextSource, (byte) 11);
        this.prefStore = new ModuleValueFactory(this.contextModule, (byte) 0);
        Binding requestDefaults = Binding.cached(RequestDefaults.instance);
        // Shared by loggingLoader, serviceLink and rendererSession, so one cached loader backs the
        // logging, service and session paths.
        Binding requestLoader = Binding.cached(new LoaderFactory(parent.contextSource, contextValue, parent.versionSource, this.prefStore, requestDefaults, (byte) 9));
        // ofNullable is used for the two optional arguments (loggerSource here and errorHandler
        // later) and for emptyBinding. This binding is also reused by loggerSignal.
        ValueBinding loggerBinding = ValueBinding.ofNullable(loggerSource);
        // Six ObserverFactory instances are built over this one loader: loggingObserver,
        // logEventObserver, loggingCallback, loggingAdapter, loggingBridge and loggingMonitor.
        Binding loggingLoader = Binding.cached(new ValuePairFactory(requestLoader, loggerBinding, (byte) 1));
        Binding loggingObserver = Binding.cached(new ObserverFactory(loggingLoader, (byte) 22));
        Binding configState = Binding.cached(new CompositeFactory(parent.contextSource, this.contextModule, parent.versionSource, parent.configSource, parent.deviceSource, parent.clockSource, parent.debugSource));
        Binding configFilter = Binding.cached(new FilterFactory(configState, (byte) 18));
        Binding adapterFilter = Binding.cached(new FilterFactory(parent.adapterSource, (byte) 16));
        Binding requestValue = Binding.cached(new RequestModuleFactory(requestModule, (byte) 2));
        // Feeds three observers (requestObserver, requestEventObserver and the requestMonitor
        // field), so all three wrap the same cached tracker.
        Binding requestTracker = Binding.cached(new RequestFactory(requestState, parent.requestSource, requestValue, (byte) 3));
        Binding requestObserver = Binding.cached(new ObserverFactory(requestTracker, (byte) 23));
        // Pairs parent.signalStore with parent.signalOptions. It feeds nine SignalFactory
        // instances, from signalCollection through hostSignals and batchSignals.
        Binding signalSource = Binding.cached(new ValuePairFactory(parent.signalStore, parent.signalOptions, (byte) 2));
        SignalFactory signalCollection = new SignalFactory(signalSource, (byte) 4);
        ExecutorFactory executorCollection = new ExecutorFactory(taskExecutor, (byte) 11);
        // Built with no byte argument, unlike most factories here. settingsSignal and
        // settingsEvents both read it.
        this.settingsProvider = Binding.cached(new PreferenceFactory(parent.debugSource, this.contextModule, this.ioExecutor));
        SignalFactory settingsSignal = new SignalFactory(this.settingsProvider, (byte) 10);
        ContextPairFactory viewPair = new ContextPairFactory(parent.contextSource, parent.viewSource, (byte) 5);
        Binding viewWrapper = Binding.cached(new WrapperFactory(viewPair, (byte) 22));
        // Kept in a local because the schedulerMonitor field wraps it again at the end.
        Binding schedulerPair = Binding.cached(new ContextPairFactory(parent.contextSource, parent.scheduler, (byte) 4));
        Binding schedulerSignal = Binding.cached(new SignalFactory(schedulerPair, (byte) 13));
        // The two builder arguments equal the number of add calls (8) and addCollection calls (2)
        // that follow. The same holds for every set built in this constructor, so a new member
        // should come with a matching count.
        BindingSetBuilder listenerSetBuilder = BindingSet.builder(8, 2);
        listenerSetBuilder.add(responseSetting);
        listenerSetBuilder.add(loggingObserver);
        listenerSetBuilder.add(configFilter);
        listenerSetBuilder.add(adapterFilter);
        listenerSetBuilder.add(requestObserver);
        listenerSetBuilder.addCollection(signalCollection);
        listenerSetBuilder.addCollection(executorCollection);
        listenerSetBuilder.add(settingsSignal);
        listenerSetBuilder.add(viewWrapper);
        listenerSetBuilder.add(schedulerSignal);
        // The aggregate built from this set is shared by requestPipeline and networkListeners.
        BindingSet listenerSet = listenerSetBuilder.build();
        AggregateFactory listenerAggregate = new AggregateFactory(listenerSet, (byte) 11);
        // Takes ten inputs and feeds only rendererMap. It needs listenerAggregate, so it must stay
        // after the listener set is built.
        RequestPipelineFactory requestPipeline = new RequestPipelineFactory(parent.signalOptions, parent.contextSource, parent.versionSource, this.contextModule, this.storageProvider, this.clock, requestState, parent.dispatcher, parent.idSource, listenerAggregate);
        Binding signalsDefaults = Binding.cached(SignalsDefaults.instance);
        Binding rendererDefaults = Binding.cached(RendererDefaults.instance);
        int mapCapacity = BindingMap.capacity;
        // A LinkedHashMap keeps put order, so the map iterates SIGNALS before RENDERER. The
        // argument 2 matches the two puts.
        LinkedHashMap map = MapUtils.newLinkedHashMap(2);
        map.put(ServiceType.SIGNALS, signalsDefaults);
        map.put(ServiceType.RENDERER, rendererDefaults);
        BindingMap serviceMap = new BindingMap(map);
        LinkFactory serviceLink = new LinkFactory(requestLoader, serviceMap, (byte) 19);
        Binding serviceWrapper = Binding.cached(new WrapperFactory(serviceLink, (byte) 21));
        // Both entries are added with add, so the counts are 2 and 0.
        BindingSetBuilder defaultListenersBuilder = BindingSet.builder(2, 0);
        defaultListenersBuilder.add(AdListenerDefaults.instance);
        defaultListenersBuilder.add(EventListenerDefaults.instance);
        BindingSet defaultListeners = defaultListenersBuilder.build();
        // Reuses requestState and combines it with the default listener set and the worker source.
        // The observer on the next line wraps the cached result.
        Binding listenerConfig = Binding.cached(new ConfigFactory(requestState, defaultListeners, parent.workerSource, (byte) 13));
        Binding listenerObserver = Binding.cached(new ObserverFactory(listenerConfig, (byte) 27));
        SignalFactory signalBatch = new SignalFactory(signalSource, (byte) 8);
        Binding sharedConfig = Binding.cached(SharedFactories.configInstance);
        ContextFactory environmentContext = new ContextFactory(parent.contextSource, (byte) 15);
        // environmentLink stays a separate local because pipelineLoader reuses it. The chain runs
        // environmentContext, environmentLink, configLink, sharedConfigLink and then
        // configWrapper.
        LinkFactory environmentLink = new LinkFactory(environmentContext, parent.environmentSource, (byte) 24);
        LinkFactory configLink = new LinkFactory(environmentLink, parent.configSource, (byte) 26);
        LinkFactory sharedConfigLink = new LinkFactory(sharedConfig, configLink, (byte) 27);
        Binding configWrapper = Binding.cached(new WrapperFactory(sharedConfigLink, (byte) 24));
        // Two add calls (listenerObserver and configWrapper) and two addCollection calls
        // (serviceWrapper and signalBatch) give the counts 2 and 2.
        BindingSetBuilder signalSetBuilder = BindingSet.builder(2, 2);
        signalSetBuilder.addCollection(serviceWrapper);
        signalSetBuilder.add(listenerObserver);
        signalSetBuilder.addCollection(signalBatch);
        signalSetBuilder.add(configWrapper);
        BindingSet signalSet = signalSetBuilder.build();
        AggregateFactory signalAggregate = new AggregateFactory(signalSet, (byte) 25);
        // Pairs parent.dispatcher with the signal aggregate. It is reused by cookieDispatcher,
        // signalPipeline, the three CollectedSignalFactory renderers, rendererPipeline and
        // rendererMap.
        Binding signalDispatcher = Binding.cached(new DispatchedFactory(parent.dispatcher, signalAggregate, (byte) 16));
        WrapperFactory measurementWrapper = new WrapperFactory(parent.measurementSource, (byte) 3);
        SettingFactory inspectorServerData = new SettingFactory(parent.debugSource, (byte) 7);
        // Two string-keyed entries. commandLink later joins this map with the nine-entry
        // settingMap.
        LinkedHashMap commands = MapUtils.newLinkedHashMap(2);
        commands.put("setAppMeasurementNPA", measurementWrapper);
        commands.put("setInspectorServerData", inspectorServerData);
        BindingMap commandMap = new BindingMap(commands);
        // Assigned here, before any of its many consumers below.
        this.cookieSource = Binding.cached(new LinkFactory(requestModule, parent.contextSource, (byte) 10));
        SettingFactory cookieSetting = new SettingFactory(this.cookieSource, (byte) 9);
        SettingFactory browserSetting = new SettingFactory(parent.browserSource, (byte) 8);
        // urlOptOut is wrapped in Binding.cached but verticalOptOut on the next line is not,
        // although both are made from parent.configSource.
        Binding urlOptOut = Binding.cached(new OptOutFactory(parent.configSource, (byte) 0));
        OptOutFactory verticalOptOut = new OptOutFactory(parent.configSource, (byte) 1);
        ContextFactory consentConfig = new ContextFactory(parent.contextSource, (byte) 8);
        SettingFactory inspectorGesture = new SettingFactory(parent.debugSource, (byte) 6);
        SettingFactory testMode = new SettingFactory(parent.debugSource, (byte) 10);
        WrappedBinding privacyConsent = BindingWrappers.wrap(ConsentDefaults.instance);
        // Kept in a local because topicsNetwork passes it on again near the end of the collector
        // set.
        ContextFactory topicsContext = new ContextFactory(parent.contextSource, (byte) 18);
        WrapperFactory topicsWrapper = new WrapperFactory(topicsContext, (byte) 2);
        // The argument 9 equals the number of put calls that follow.
        BindingMapBuilder settingMapBuilder = new BindingMapBuilder(9);
        settingMapBuilder.put("setCookie", cookieSetting);
        settingMapBuilder.put("setRenderInBrowser", browserSetting);
        settingMapBuilder.put("contentUrlOptedOutSetting", urlOptOut);
        settingMapBuilder.put("contentVerticalOptedOutSetting", verticalOptOut);
        settingMapBuilder.put("setAppMeasurementConsentConfig", consentConfig);
        settingMapBuilder.put("setInspectorGesture", inspectorGesture);
        settingMapBuilder.put("setTestMode", testMode);
        settingMapBuilder.put("setPrivacyPreservingApiConsent", privacyConsent);
        settingMapBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsWrapper);
        BindingMap settingMap = settingMapBuilder.build();
        // Joins the command map and the setting map. rendererMap is its only consumer.
        LinkFactory commandLink = new LinkFactory(commandMap, settingMap, (byte) 1);
        RequestFactory httpRequest = new RequestFactory(parent.httpSource, parent.queueSource, parent.scheduler, (byte) 4);
        this.adConfig = Binding.cached(new LinkFactory(requestModule, this.ioExecutor, (byte) 9));
        // This is the only use of loaderModule. The cached loader is shared by loaderProvider,
        // rendererSelector, rendererPipeline and recursiveRenderer.
        Binding adRequestLoader = Binding.cached(new LoaderFactory(loaderModule, parent.workerSource, httpRequest, this.adConfig, parent.idSource, (byte) 15));
        // Shared by flagSignal and adLoaderSignal.
        Binding flagDispatcher = Binding.cached(new DispatchedFactory(parent.contextSource, parent.flagSource, (byte) 15));
        SignalFactory flagSignal = new SignalFactory(flagDispatcher, (byte) 29);
        Binding logEventObserver = Binding.cached(new ObserverFactory(loggingLoader, (byte) 18));
        Binding requestEventObserver = Binding.cached(new ObserverFactory(requestTracker, (byte) 24));
        SignalFactory signalEvents = new SignalFactory(signalSource, (byte) 1);
        ExecutorFactory executorEvents = new ExecutorFactory(taskExecutor, (byte) 2);
        SignalFactory settingsEvents = new SignalFactory(this.settingsProvider, (byte) 11);
        // Pairs signalDispatcher with cookieSource. signalPipeline is its only consumer.
        Binding cookieDispatcher = Binding.cached(new PairFactory(signalDispatcher, this.cookieSource, (byte) 20));
        // From here to the collector set, most sources are paired with parent.dispatcher through a
        // DispatchedFactory, PairFactory or CollectedSignalFactory before being added.
        StoreFactory cacheStore = new StoreFactory(parent.cacheSource, this.contextModule, parent.contextSource, parent.storeSource);
        DispatchedFactory cacheTask = new DispatchedFactory(cacheStore, parent.dispatcher, (byte) 0);
        ContextFactory contextTaskSource = new ContextFactory(parent.contextSource, (byte) 25);
        DispatchedFactory contextTask = new DispatchedFactory(contextTaskSource, parent.dispatcher, (byte) 10);
        RequestFactory metricsRequest = new RequestFactory(parent.fileSource, parent.deviceSource, parent.metricsSource, (byte) 5);
        DispatchedFactory metricsTask = new DispatchedFactory(metricsRequest, parent.dispatcher, (byte) 1);
        ContextFactory appStateSource = new ContextFactory(parent.contextSource, (byte) 23);
        DispatchedFactory appStateTask = new DispatchedFactory(appStateSource, parent.dispatcher, (byte) 5);
        CollectorFactory pingCollector = new CollectorFactory(parent.pingSource, parent.pingConfig, parent.collectorSource, (byte) 1);
        CollectedSignalFactory appInfoSignal = new CollectedSignalFactory(parent.appInfoFactory, parent.appInfoConfig, parent.collectorSource, parent.dispatcher, (byte) 14);
        CollectedSignalFactory deviceInfoSignal = new CollectedSignalFactory(parent.deviceInfoFactory, parent.deviceInfoConfig, parent.collectorSource, parent.dispatcher, (byte) 16);
        PairFactory cacheSignal = new PairFactory(parent.cacheSource, parent.dispatcher, (byte) 26);
        CollectedSignalFactory locationSignal = new CollectedSignalFactory(parent.locationFactory, parent.locationConfig, parent.collectorSource, parent.dispatcher, (byte) 17);
        PairFactory packageSignal = new PairFactory(parent.packageSource, parent.dispatcher, (byte) 25);
        RequestFactory integritySignal = new RequestFactory(parent.integritySource, parent.collectorSource, parent.dispatcher, (byte) 6);
        SignalFactory audioSignalSource = new SignalFactory(parent.audioSource, (byte) 25);
        DispatchedFactory audioSignal = new DispatchedFactory(audioSignalSource, parent.dispatcher, (byte) 11);
        ContextPairFactory viewContext = new ContextPairFactory(parent.viewSource, parent.contextSource, (byte) 7);
        DispatchedFactory viewSignal = new DispatchedFactory(viewContext, parent.dispatcher, (byte) 13);
        SignalFactory dispatcherSignal = new SignalFactory(parent.dispatcher, (byte) 22);
        SignalFactory browserSignalSource = new SignalFactory(parent.browserSource, (byte) 24);
        DispatchedFactory browserSignal = new DispatchedFactory(browserSignalSource, parent.dispatcher, (byte) 9);
        CollectedSignalFactory batterySignal = new CollectedSignalFactory(parent.batteryFactory, parent.batteryConfig, parent.collectorSource, parent.dispatcher, (byte) 12);
        ContextFactory layoutSource = new ContextFactory(parent.contextSource, (byte) 26);
        DispatchedFactory layoutSignal = new DispatchedFactory(layoutSource, parent.dispatcher, (byte) 14);
        // errorHandler may be null because it is read through ofNullable, and it is wrapped once
        // more as a set before dispatch.
        ValueBinding errorHandlerBinding = ValueBinding.ofNullable(errorHandler);
        SetWrapperFactory errorHandlerWrapper = new SetWrapperFactory(errorHandlerBinding, (byte) 1);
        DispatchedFactory errorSignal = new DispatchedFactory(errorHandlerWrapper, parent.dispatcher, (byte) 3);
        ConfigFactory webConfig = new ConfigFactory(parent.webSource, this.contextModule, this.storageProvider, (byte) 18);
        DispatchedFactory webSignal = new DispatchedFactory(webConfig, parent.dispatcher, (byte) 4);
        SignalFactory dispatcherSignals = new SignalFactory(parent.dispatcher, (byte) 21);
        SignalFactory debugSignalSource = new SignalFactory(parent.debugSource, (byte) 23);
        DispatchedFactory debugSignal = new DispatchedFactory(debugSignalSource, parent.dispatcher, (byte) 8);
        ModuleValueFactory moduleValue = new ModuleValueFactory(this.contextModule, (byte) 4);
        DispatchedFactory moduleSignal = new DispatchedFactory(moduleValue, parent.dispatcher, (byte) 7);
        PreferenceFactory optionsSettings = new PreferenceFactory(this.contextModule, parent.optionsSource, requestValue);
        LinkFactory optionsSignal = new LinkFactory(optionsSettings, parent.dispatcher, (byte) 29);
        ScreenFactory screenSignal = new ScreenFactory(parent.displayFactory, parent.displayConfig, parent.collectorSource, (byte) 1);
        DeviceFactory deviceSource = new DeviceFactory(parent.contextSource, this.contextModule, parent.versionSource, (byte) 0);
        DispatchedFactory deviceSignal = new DispatchedFactory(deviceSource, parent.dispatcher, (byte) 12);
        CollectedSignalFactory memorySignal = new CollectedSignalFactory(parent.memoryFactory, parent.memoryConfig, parent.collectorSource, parent.dispatcher, (byte) 13);
        ContextFactory contextSignalSource = new ContextFactory(parent.contextSource, (byte) 24);
        DispatchedFactory contextSignals = new DispatchedFactory(contextSignalSource, parent.contextSource, (byte) 6);
        CollectedSignalFactory networkSignal = new CollectedSignalFactory(parent.connectivityFactory, parent.connectivityConfig, parent.collectorSource, parent.dispatcher, (byte) 15);
        ContextFactory stateSource = new ContextFactory(parent.contextSource, (byte) 20);
        DispatchedFactory stateSignal = new DispatchedFactory(stateSource, parent.dispatcher, (byte) 2);
        FilterFactory responseFilter = new FilterFactory(responseSource, (byte) 21);
        AdLoaderFactory adLoaderSignal = new AdLoaderFactory(parent.contextSource, responseFilter, parent.reportSource, responseSource, flagDispatcher, this.contextModule, requestState, parent.sdkSource, parent.installSource);
        WorkerFactory workerSignal = new WorkerFactory(parent.workerSource, this.contextModule, (byte) 1);
        // A one-element set (one add, no collections) holding storageProvider. The wrapper on the
        // next lines joins the collector set.
        BindingSetBuilder storageSetBuilder = BindingSet.builder(1, 0);
        storageSetBuilder.add(this.storageProvider);
        BindingSet storageSet = storageSetBuilder.build();
        SetWrapperFactory storageSignal = new SetWrapperFactory(storageSet, (byte) 0);
        RequestModuleFactory requestModuleValue = new RequestModuleFactory(requestModule, (byte) 0);
        WrapperFactory requestModuleSignal = new WrapperFactory(requestModuleValue, (byte) 25);
        SetWrapperFactory loggerSignal = new SetWrapperFactory(loggerBinding, (byte) 2);
        LinkFactory flagSignalLink = new LinkFactory(this.contextModule, parent.flagSource, (byte) 28);
        // Wrapped in Binding.cached and paired with the dispatcher on the next line.
        Binding installStore = Binding.cached(new StoreFactory(parent.eventSource, parent.contextSource, this.contextModule, parent.installSource));
        PairFactory installSignal = new PairFactory(installStore, parent.dispatcher, (byte) 22);
        // Shared by queryLoaderSignal and rewardedFiles, so both use the same cached file signal.
        Binding fileSignalSource = Binding.cached(new SignalFactory(parent.fileSource, (byte) 18));
        AdLoaderFactory queryLoaderSignal = new AdLoaderFactory(parent.dispatcher, this.storageProvider, parent.querySource, this.cookieSource, this.contextModule, fileSignalSource, parent.fileSource, parent.sessionSource, requestValue);
        PairFactory ioSignal = new PairFactory(this.ioExecutor, requestValue, (byte) 27);
        SessionFactory storeSession = new SessionFactory(parent.contextSource, parent.storeSource, parent.dispatcher, (byte) 1);
        NetworkFactory topicsNetwork = new NetworkFactory(parent.configSource, parent.contextSource, parent.dispatcher, topicsContext, this.contextModule, parent.versionSource);
        // 41 calls follow: 39 add and 2 addCollection (dispatcherSignals and contextSignals),
        // matching the arguments 39 and 2.
        BindingSetBuilder signalCollectorsBuilder = BindingSet.builder(39, 2);
        signalCollectorsBuilder.add(cacheTask);
        signalCollectorsBuilder.add(contextTask);
        signalCollectorsBuilder.add(metricsTask);
        signalCollectorsBuilder.add(appStateTask);
        signalCollectorsBuilder.add(pingCollector);
        signalCollectorsBuilder.add(appInfoSignal);
        signalCollectorsBuilder.add(deviceInfoSignal);
        signalCollectorsBuilder.add(cacheSignal);
        signalCollectorsBuilder.add(locationSignal);
        signalCollectorsBuilder.add(packageSignal);
        signalCollectorsBuilder.add(integritySignal);
        signalCollectorsBuilder.add(audioSignal);
        signalCollectorsBuilder.add(viewSignal);
        signalCollectorsBuilder.add(dispatcherSignal);
        signalCollectorsBuilder.add(browserSignal);
        signalCollectorsBuilder.add(batterySignal);
        signalCollectorsBuilder.add(layoutSignal);
        signalCollectorsBuilder.add(errorSignal);
        signalCollectorsBuilder.add(webSignal);
        signalCollectorsBuilder.addCollection(dispatcherSignals);
        signalCollectorsBuilder.add(debugSignal);
        signalCollectorsBuilder.add(moduleSignal);
        signalCollectorsBuilder.add(optionsSignal);
        signalCollectorsBuilder.add(screenSignal);
        signalCollectorsBuilder.add(deviceSignal);
        signalCollectorsBuilder.add(memorySignal);
        signalCollectorsBuilder.addCollection(contextSignals);
        signalCollectorsBuilder.add(networkSignal);
        signalCollectorsBuilder.add(stateSignal);
        signalCollectorsBuilder.add(adLoaderSignal);
        signalCollectorsBuilder.add(workerSignal);
        signalCollectorsBuilder.add(storageSignal);
        signalCollectorsBuilder.add(requestModuleSignal);
        signalCollectorsBuilder.add(loggerSignal);
        signalCollectorsBuilder.add(flagSignalLink);
        signalCollectorsBuilder.add(installSignal);
        // A parent field is added directly, with no local wrapper.
        signalCollectorsBuilder.add(parent.extraSignalSource);
        signalCollectorsBuilder.add(queryLoaderSignal);
        signalCollectorsBuilder.add(ioSignal);
        signalCollectorsBuilder.add(storeSession);
        signalCollectorsBuilder.add(topicsNetwork);
        BindingSet signalCollectors = signalCollectorsBuilder.build();
        // Combines the 41-member collector set with clock and parent.scheduler. signalPipeline is
        // its only consumer.
        CollectedSignalFactory collectedSignals = new CollectedSignalFactory(parent.contextSource, signalCollectors, this.clock, parent.scheduler, (byte) 18);
        // Read by sdkCacheSetting and by the sdkCacheObserver field.
        Binding sdkCache = Binding.cached(new CollectedSignalFactory(parent.workerSource, parent.sdkSource, this.contextModule, this.ioExecutor, (byte) 3));
        Binding sdkCacheSetting = Binding.cached(new SettingFactory(sdkCache, (byte) 28));
        // sdkCacheSetting goes in through addCollection, so the counts are 0 and 1.
        BindingSetBuilder sdkCacheSetBuilder = BindingSet.builder(0, 1);
        sdkCacheSetBuilder.addCollection(sdkCacheSetting);
        BindingSet sdkCacheSet = sdkCacheSetBuilder.build();
        Binding sdkCacheAggregate = Binding.cached(new AggregateFactory(sdkCacheSet, (byte) 16));
        // Takes twelve inputs and must follow cookieDispatcher, collectedSignals and
        // sdkCacheAggregate. It is used by pipelineLoader and rendererMap.
        PipelineFactory signalPipeline = new PipelineFactory(signalDispatcher, parent.versionSource, parent.visibilitySource, contextValue, parent.windowSource, cookieDispatcher, parent.configSource, requestDefaults, collectedSignals, this.contextModule, sdkCacheAggregate, requestValue);
        LoaderFactory pipelineLoader = new LoaderFactory(parent.contextSource, signalPipeline, sharedConfig, environmentLink, parent.configSource);
        // Feeds pipelineSignal and the pipelineMonitor field.
        Binding pipelineLink = Binding.cached(new LinkFactory(pipelineLoader, parent.configSource, (byte) 25));
        Binding pipelineSignal = Binding.cached(new SignalFactory(pipelineLink, (byte) 16));
        // Five add calls and two addCollection calls (signalEvents and executorEvents).
        BindingSetBuilder eventSetBuilder = BindingSet.builder(5, 2);
        eventSetBuilder.add(flagSignal);
        eventSetBuilder.add(logEventObserver);
        eventSetBuilder.add(requestEventObserver);
        eventSetBuilder.addCollection(signalEvents);
        eventSetBuilder.addCollection(executorEvents);
        eventSetBuilder.add(settingsEvents);
        eventSetBuilder.add(pipelineSignal);
        BindingSet eventSet = eventSetBuilder.build();
        this.listenerRegistry = Binding.cached(new LinkFactory(taskExecutor, eventSet, (byte) 11));
        RequestModuleFactory requestOptions = new RequestModuleFactory(requestModule, (byte) 3);
        // Assigned before loaderProvider, which takes it as an input.
        this.stateHolder = Binding.cached(StateDefaults.instance);
        // Needs adRequestLoader, responseFilter, cookieSource and stateHolder, all built above.
        // rendererSelector and rendererPipeline both take it.
        this.loaderProvider = Binding.cached(new AdLoaderFactory(adRequestLoader, parent.versionSource, responseFilter, parent.reportSource, this.cookieSource, requestOptions, this.stateHolder, parent.workerSource, parent.eventSource));
        // Passes this component while the constructor is still running. The fields assigned from
        // here on, such as sessionProvider and rendererMap, are still null at this point, so no
        // consumer of this binding may read them before construction ends.
        ValueBinding componentBinding = ValueBinding.of(this);
        // bidderRequest and bidderResponse differ only in their byte argument. They feed the
        // plugin and bidder renderers, which thirdPartyRenderer then combines.
        BidderFactory bidderRequest = new BidderFactory(this.cookieSource, parent.coreSource, componentBinding, (byte) 3);
        CollectedSignalFactory pluginRenderer = new CollectedSignalFactory(signalDispatcher, parent.adapterRegistry, parent.pluginSource, bidderRequest, (byte) 10);
        BidderFactory bidderResponse = new BidderFactory(this.cookieSource, parent.coreSource, componentBinding, (byte) 2);
        CollectedSignalFactory bidderRenderer = new CollectedSignalFactory(signalDispatcher, parent.adapterRegistry, parent.bidderSource, bidderResponse, (byte) 10);
        ConfigFactory thirdPartyRenderer = new ConfigFactory(pluginRenderer, bidderRenderer, this.contextModule, (byte) 11);
        ValuePairFactory rewardedBinding = new ValuePairFactory(this.cookieSource, componentBinding, (byte) 7);
        PairFactory rewardedFiles = new PairFactory(fileSignalSource, parent.fileSource, (byte) 21);
        // Combines signalDispatcher and the adapter registry with a cookie-and-component pair and
        // a file pair.
        CollectedSignalFactory rewardedRenderer = new CollectedSignalFactory(signalDispatcher, parent.adapterRegistry, rewardedBinding, rewardedFiles, (byte) 8);
        // rendererSession is its only consumer in the constructor.
        this.sessionProvider = Binding.cached(new SessionFactory(parent.contextSource, parent.dispatcher, this.clock, (byte) 0));
        WrapperFactory mediationWrapper = new WrapperFactory(parent.mediationFactory, (byte) 12);
        // Takes eleven inputs plus a byte, and firstPartyRenderer reuses the cached result.
        Binding rendererSession = Binding.cached(new RendererFactory(this.cookieSource, parent.eventSource, this.sessionProvider, parent.versionSource, parent.formatFactory, requestLoader, mediationWrapper, parent.jsonSource, parent.keySource, parent.scheduler, parent.threadSource, (byte) 3));
        FirstPartyFactory firstPartyRenderer = new FirstPartyFactory(this.cookieSource, parent.versionSource, this.contextModule, parent.coreSource, componentBinding, rendererSession, parent.jsonSource, requestState, parent.scheduler, (byte) 2);
        RequestModuleFactory recursiveOptions = new RequestModuleFactory(requestModule, (byte) 5);
        ExecutorFactory recursiveExecutor = new ExecutorFactory(taskExecutor, (byte) 14);
        // Reuses adRequestLoader and adConfig, together with three request-module and executor
        // factories built just above.
        NetworkFactory recursiveRenderer = new NetworkFactory(parent.signalOptions, recursiveOptions, recursiveExecutor, requestOptions, adRequestLoader, this.adConfig, (byte) 5);
        // Four string-keyed renderers. LinkedHashMap keeps them in put order, and the argument 4
        // matches the four puts.
        LinkedHashMap renderers = MapUtils.newLinkedHashMap(4);
        renderers.put("ThirdPartyRenderer", thirdPartyRenderer);
        renderers.put("RtbRendererRewarded", rewardedRenderer);
        renderers.put("FirstPartyRenderer", firstPartyRenderer);
        renderers.put("RecursiveRenderer", recursiveRenderer);
        BindingMap rendererTypes = new BindingMap(renderers);
        // Shared by rendererSelector and rendererPipeline, so both wrap the same cached renderer
        // map.
        Binding rendererTypeWrapper = Binding.cached(new WrapperFactory(rendererTypes, (byte) 11));
        RendererSelectorFactory rendererSelector = new RendererSelectorFactory(parent.dispatcher, rendererTypeWrapper, adRequestLoader, this.loaderProvider, (byte) 3);
        // Takes twelve inputs, among them rendererSelector and listenerRegistry. rendererMap is
        // its only consumer.
        PipelineFactory rendererPipeline = new PipelineFactory(parent.contextSource, signalDispatcher, adRequestLoader, this.listenerRegistry, this.loaderProvider, parent.idSource, rendererTypeWrapper, parent.dispatcher, this.adConfig, this.clock, rendererSelector, requestState);
        SettingFactory responseCallback = new SettingFactory(responseSource, (byte) 26);
        Binding loggingCallback = Binding.cached(new ObserverFactory(loggingLoader, (byte) 20));
        // Two add calls and no collections.
        BindingSetBuilder callbackSetBuilder = BindingSet.builder(2, 0);
        callbackSetBuilder.add(responseCallback);
        callbackSetBuilder.add(loggingCallback);
        BindingSet callbackSet = callbackSetBuilder.build();
        Binding callbackAggregate = Binding.cached(new AggregateFactory(callbackSet, (byte) 15));
        // A binding that carries null. It goes to rendererMap as the seventh of its eleven inputs.
        ValueBinding emptyBinding = ValueBinding.ofNullable(null);
        ContextFactory networkContext = new ContextFactory(parent.contextSource, (byte) 13);
        WrapperFactory connectionConfigWrapper = new WrapperFactory(parent.connectionConfigFactory, (byte) 23);
        // Shared by networkLink and cookieLink, so both paths use the same connection loader.
        LoaderFactory connectionLoader = new LoaderFactory(parent.contextSource, parent.connectionFactory, connectionConfigWrapper, parent.connectionSource, parent.clockSource, (byte) 10);
        LinkFactory networkLink = new LinkFactory(networkContext, connectionLoader, (byte) 23);
        SignalFactory cookieSignal = new SignalFactory(this.cookieSource, (byte) 15);
        LinkFactory cookieLink = new LinkFactory(cookieSignal, connectionLoader, (byte) 21);
        NetworkFactory networkRenderer = new NetworkFactory(parent.contextSource, this.contextModule, cookieLink, parent.dispatcher, sharedConfig, this.clock);
        LinkedHashMap networks = MapUtils.newLinkedHashMap(1);
        networks.put("Network", networkRenderer);
        // Uses ProviderMap rather than BindingMap, with one entry keyed "Network".
        ProviderMap networkTypes = new ProviderMap(networks);
        // Reuses listenerAggregate from the start of the constructor, the same instance given to
        // requestPipeline.
        LinkFactory networkListeners = new LinkFactory(networkTypes, listenerAggregate, (byte) 22);
        // Built last among its dependencies because it takes eleven of them, from requestPipeline
        // through adConfig. The order of its arguments is fixed by RendererFactory's constructor.
        this.rendererMap = Binding.cached(new RendererFactory(requestPipeline, this.contextModule, signalDispatcher, commandLink, rendererPipeline, callbackAggregate, emptyBinding, networkLink, signalPipeline, networkListeners, this.adConfig));
        this.signalObserver = new SignalFactory(signalSource, (byte) 2);
        // This TaskFactory takes only a byte. executorTask later uses the other constructor, which
        // takes taskExecutor.
        this.defaultTask = new TaskFactory((byte) 18);
        this.responseHandler = new SettingFactory(responseSource, (byte) 22);
        this.signalReceiver = new SignalFactory(signalSource, (byte) 0);
        this.executorAdapter = new ExecutorFactory(taskExecutor, (byte) 5);
        // The stateObserver field on the next line wraps this cached shared instance.
        Binding sharedState = Binding.cached(SharedFactories.stateInstance);
        this.stateObserver = new ObserverFactory(sharedState, (byte) 15);
        this.requestInfo = new RequestModuleFactory(requestModule, (byte) 1);
        this.executorBridge = new ExecutorFactory(taskExecutor, (byte) 10);
        this.responseParser = new SettingFactory(responseSource, (byte) 23);
        this.loggingAdapter = Binding.cached(new ObserverFactory(loggingLoader, (byte) 19));
        this.signalTracker = new SignalFactory(signalSource, (byte) 7);
        this.executorHandle = new ExecutorFactory(taskExecutor, (byte) 4);
        this.constantTask = new TaskFactory((byte) 20);
        this.responseListener = new SettingFactory(responseSource, (byte) 21);
        this.loggingBridge = Binding.cached(new ObserverFactory(loggingLoader, (byte) 17));
        this.signalMonitor = new SignalFactory(signalSource, (byte) 6);
        this.executorHook = new ExecutorFactory(taskExecutor, (byte) 1);
        this.fixedTask = new TaskFactory((byte) 22);
        this.presetTask = new TaskFactory((byte) 24);
        this.executorLink = new ExecutorFactory(taskExecutor, (byte) 13);
        this.responseObserver = Binding.cached(new SettingFactory(responseSource, (byte) 24));
        this.sdkCacheObserver = Binding.cached(new SettingFactory(sdkCache, (byte) 27));
        this.loggingMonitor = Binding.cached(new ObserverFactory(loggingLoader, (byte) 21));
        this.requestMonitor = Binding.cached(new ObserverFactory(requestTracker, (byte) 25));
        // This is the only use of hostModule, combined here with signalSource.
        this.hostSignals = new SignalFactory(hostModule, signalSource);
        this.executorPort = new ExecutorFactory(taskExecutor, (byte) 6);
        this.executorTask = new TaskFactory(taskExecutor);
        this.schedulerMonitor = Binding.cached(new SignalFactory(schedulerPair, (byte) 12));
        this.pipelineMonitor = Binding.cached(new SignalFactory(pipelineLink, (byte) 17));
        // Both members go in through addCollection, giving the counts 0 and 2, and the aggregate
        // is stored in batchedSignals.
        SignalFactory batchSignals = new SignalFactory(signalSource, (byte) 5);
        ExecutorFactory batchExecutor = new ExecutorFactory(taskExecutor, (byte) 12);
        BindingSetBuilder batchSetBuilder = BindingSet.builder(0, 2);
        batchSetBuilder.addCollection(batchSignals);
        batchSetBuilder.addCollection(batchExecutor);
        BindingSet batchSet = batchSetBuilder.build();
        this.batchedSignals = Binding.cached(new AggregateFactory(batchSet, (byte) 14));
        this.executorRelay = new ExecutorFactory(taskExecutor, (byte) 0);
        this.baseTask = new TaskFactory((byte) 25);
        this.executorSink = new ExecutorFactory(taskExecutor, (byte) 3);
        // A one-collection set whose aggregate is stored in executorAggregate.
        ExecutorFactory aggregateExecutor = new ExecutorFactory(taskExecutor, (byte) 8);
        BindingSetBuilder executorSetBuilder = BindingSet.builder(0, 1);
        executorSetBuilder.addCollection(aggregateExecutor);
        BindingSet executorSet = executorSetBuilder.build();
        this.executorAggregate = Binding.cached(new AggregateFactory(executorSet, (byte) 7));
        this.plainTask = new TaskFactory((byte) 23);
        this.simpleTask = new TaskFactory((byte) 21);
    }

    // Reads the rendererMap binding built at the end of the constructor. The cast throws
    // ClassCastException if the binding yields another type.
    @Override
    public final RendererSource getRendererSource() {
        return (RendererSource) rendererMap.get();
    }

    @Override
    public final SessionInfo getSessionInfo() {
        // Read straight from the request module on each call, not through a binding. The cast
        // fails if the stored value is of another type.
        SessionInfo sessionInfo = (SessionInfo) requestModule.sessionInfo;
        Assertions.checkNotNull(sessionInfo);
        return sessionInfo;
    }

    @Override
    public final Settings getSettings() {
        // Returns the executor's settings field as it is at the time of the call, with no binding
        // or check in between.
        return taskExecutor.settings;
    }
}
