/*
 * Builds a fixed graph of provider objects for the ad renderer inside one constructor. The inputs
 * are shared providers read from the parent component, plus the module, context and option
 * arguments. Each provider takes providers created before it as constructor arguments, so the
 * statement order follows the dependencies: a node can only be built after everything it wraps.
 * Small providers are grouped into ProviderSet and ProviderMap collections (listeners, signals,
 * handlers, observers, and renderers keyed by name), which then feed larger loader and request
 * factories. The public final fields expose selected nodes of this graph; the other nodes are
 * reachable only through the providers that wrap them.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Dependency graph of the ad renderer, wired from the parent component and the given modules.
 */
public final class AdRendererComponent {

  /**
   * A reference to the constructed object.
   */
  public final AdRendererComponent self = this;

  /**
   * The parent component.
   */
  public final ComponentParent parentComponent;

  /**
   * Keeps the passed ClientHolder exactly as given. The same object is also wrapped twice by
   * SessionHolder, with tag 2 for threadPoolHolderSupplierFactory and tag 1 for the renderer
   * client session.
   */
  public final ClientHolder pipelineClientHolderInstance;

  /**
   * Created first in the constructor from the raw context argument. This single instance is then
   * handed to more than twenty providers, so they all share one holder rather than each creating
   * its own ContextHolder.
   */
  public final ContextHolder deviceInfoHolderProvider;

  /**
   * Wraps a TemplateFactory over the parent's timerSource. This one wrapper is passed to
   * rendererFactory, handlerBinding, sessionSupplierFactory, rendererLoader and the network
   * presenter.
   */
  public final DoubleCheckProvider signalsSupplierFactory;

  /**
   * A MapProvider over deviceInfoHolderProvider with tag 2. A second MapProvider over the same
   * holder with tag 4 is built separately for the handler set, so the two are distinct objects.
   */
  public final DoubleCheckProvider rendererSupplierFactory;

  /**
   * A CompositeProvider of the raw context argument and the parent's contextProvider. It must be
   * assigned before cookieHandler reads it, and it also feeds the request, queue, third-party,
   * RTB, network and first-party renderer nodes.
   */
  public final DoubleCheckProvider measurementSupplierFactory;

  /**
   * A CompositeProvider of the context argument and rendererSupplierFactory, so that field must be
   * assigned first. It is used by webViewScope, the recursive renderer, rendererLoader and
   * rendererRegistryFactory.
   */
  public final DoubleCheckProvider clockSupplierFactory;

  /**
   * Despite its field name, this is a SessionHolder over the pipelineClientHolder argument with
   * tag 2. It feeds clientHandlers, and through them clientSet, and it is also the last input of
   * the renderer registry.
   */
  public final SessionHolder threadPoolHolderSupplierFactory;

  /**
   * A CompositeProvider over executorModule and observerSet. Since observerSet contains
   * loaderObserver, the whole adLoader chain has to be built before this field can be assigned.
   */
  public final DoubleCheckProvider rendererRegistrySupplierFactory;

  /**
   * A RendererBinder over webViewHolder, stateAdapter, renderConfig and others. Both
   * rendererRequest and rendererLoader take this field, so it must be assigned before either is
   * built.
   */
  public final DoubleCheckProvider requestSupplierFactory;

  public final DoubleCheckProvider sessionSupplierFactory;

  /**
   * An AdRequestFactory that reads sessionSupplierFactory, so that field is assigned just before
   * this one. Its result is passed into both firstPartyRendererSource and
   * FirstPartyRendererFactory.
   */
  public final DoubleCheckProvider webViewSupplierFactory;

  /**
   * The last large node built: an AdRequestFactory combining rendererFactory, signalCollector,
   * allHandlers, rendererLoader, stateList, networkSession, adLoader, networkListeners and
   * clockSupplierFactory. Most of the constructor's local graph is reachable from this field.
   */
  public final DoubleCheckProvider rendererRegistryFactory;

  /**
   * One of several FactoryProvider views over the same boundSignals, each with a different tag.
   * The public fields use 0, 2, 6 and 7; inside the constructor, tags 1, 4, 5 and 8 go to the
   * observer, listener, media and signal sets.
   */
  public final FactoryProvider uriBuilderFactory;

  /**
   * One of the SingletonProvider fields built from a tag alone: 18 here, and 20, 22, 23, 24 and 25
   * for the others. lifecycleStoreSingleton is the exception, being built from executorModule
   * instead.
   */
  public final SingletonProvider cookieStoreSingleton;

  /**
   * A ValueProvider over stateHolder with tag 22. containerViewabilityProvider,
   * containerConsentProvider and bannerSupplierFactory read the same stateHolder with tags 21, 23
   * and 24, while the listener and state sets use 25 and 26.
   */
  public final ValueProvider containerSettingsProvider;

  public final FactoryProvider uriLoaderFactory;

  /**
   * Every ExecutorProvider built on executorModule in this constructor carries a different tag.
   * Together they cover 0 through 15, except 9.
   */
  public final ExecutorProvider fileCacheHolderProvider;

  /**
   * A ContextHolder on the raw context with tag 1. The other holders on the same context use 0
   * (contextSourceHolder), 2 (contextInfo), 3 (webViewContext), 4 (deviceInfoHolderProvider) and 5
   * (rendererContext).
   */
  public final ContextHolder networkInfoHolderProvider;

  public final ExecutorProvider frameHolderProvider;

  public final ValueProvider containerViewabilityProvider;

  /**
   * An OptionalProvider over boundSession with tag 17. boundSession gets six such views in all,
   * tagged 17 through 22, split between public fields and the listener, observer and state sets.
   */
  public final DoubleCheckProvider eventSupplierFactory;

  public final FactoryProvider tokenBuilderFactory;

  public final ExecutorProvider scheduledExecutorHolderProvider;

  public final ValueProvider containerConsentProvider;

  public final DoubleCheckProvider timeSupplierFactory;

  public final FactoryProvider trackerBuilderFactory;

  public final ExecutorProvider dispatcherHolderProvider;

  public final SingletonProvider experimentalFlagStoreSingleton;

  public final SingletonProvider optionStoreSingleton;

  public final ExecutorProvider authenticatorHolderProvider;

  /**
   * Wrapped separately from the internal stateValue listener, even though both read stateHolder.
   */
  public final DoubleCheckProvider bannerSupplierFactory;

  /**
   * Reads flagBinding with tag 27, while the flag set's own flagValue reads the same binding with
   * tag 28.
   */
  public final DoubleCheckProvider interstitialSupplierDefaultFactory;

  public final DoubleCheckProvider eventBusSupplierFactory;

  /**
   * Reads mergedSettings with tag 25; the listener and observer sets read it with tags 23 and 24.
   */
  public final DoubleCheckProvider overlaySupplierFactory;

  /**
   * This is the only place the configSource argument is used. Unlike the other FactoryProvider
   * instances here, it takes two providers and no tag.
   */
  public final FactoryProvider contextHolderFactory;

  public final ExecutorProvider loggerHolderProvider;

  public final SingletonProvider lifecycleStoreSingleton;

  /**
   * Reads workerContext with tag 12; the listener set's workerListener reads the same context with
   * tag 13.
   */
  public final DoubleCheckProvider reportSupplierFactory;

  /**
   * Reads timedLoader with tag 17; the observer set's loaderObserver uses tag 16.
   */
  public final DoubleCheckProvider impressionSupplierFactory;

  public final DoubleCheckProvider mediaSupplierFactory;

  public final ExecutorProvider policyHolderProvider;

  public final SingletonProvider policyStoreSingleton;

  public final ExecutorProvider gestureHolderProvider;

  public final ExecutorProvider sizeHolderProvider;

  public final ExecutorProvider layoutHolderProvider;

  /**
   * Reads storageState with tag 9; the listener and observer sets use tags 10 and 11 on the same
   * storageState.
   */
  public final FactoryProvider cacheBuilderFactory;

  public final SingletonProvider pathStoreSingleton;

  public final DoubleCheckProvider callbackSupplierFactory;

  public final SingletonProvider jsonStoreSingleton;

  /**
   * Statements run in dependency order, and each one uses only providers created above it. Java
   * rejects reading a blank final field through this before it is assigned, so moving an
   * assignment below its first use fails to compile. Every parentComponent field read here must
   * already hold its provider. A null parentComponent throws NullPointerException at the first
   * field read, not at the assignment.
   */
  public AdRendererComponent(
      ComponentParent parentComponent,
      RequestModule requestModule,
      ClientHolder pipelineClientHolder,
      ConfigSource configSource,
      ExecutorModule executorModule,
      ContextSource context,
      WebViewModule webViewModule,
      RequestOptions requestOptions,
      RenderOptions renderOptions) {
    this.parentComponent = parentComponent;
    this.pipelineClientHolderInstance = pipelineClientHolder;
    // Built before anything else because the very next field, rendererSupplierFactory, and many
    // later providers take it as input.
    this.deviceInfoHolderProvider = new ContextHolder(context, (byte) 4);
    DoubleCheckProvider timerSource = parentComponent.timerSource;
    this.signalsSupplierFactory = DoubleCheckProvider.of(new TemplateFactory(timerSource, (byte) 2));
    this.rendererSupplierFactory = DoubleCheckProvider.of(new MapProvider(this.deviceInfoHolderProvider, (byte) 2));
    AppContextProvider appContext = parentComponent.contextProvider;
    DoubleCheckProvider settings = parentComponent.settingsProvider;
    ValueProvider config = parentComponent.configProvider;
    ValueSource valueSource = DefaultSources.valueSource;
    DoubleCheckProvider eventLogger = parentComponent.eventLoggerProvider;
    // The shared request configuration node. It is passed to mergedSettings, rendererFactory,
    // keyedConfiguration, rendererEntry, rendererLoader and the whole first-party renderer chain,
    // so all of them receive this same wrapper.
    DoubleCheckProvider requestConfiguration = DoubleCheckProvider.of(new CompositeFactory(appContext, settings, config,
        this.deviceInfoHolderProvider, this.rendererSupplierFactory, valueSource, eventLogger));
    DoubleCheckProvider mainExecutor = parentComponent.mainExecutorProvider;
    // configState only feeds stateHolder, and stateHolder in turn feeds many ValueProvider views,
    // the stateAdapter and both RendererBinder nodes that take it.
    DoubleCheckProvider configState = DoubleCheckProvider.of(
        new CombinedProvider(mainExecutor, config, this.deviceInfoHolderProvider, (byte) 3));
    DoubleCheckProvider stateHolder = DoubleCheckProvider.of(new PairProvider(mainExecutor, configState, (byte) 7));
    ValueProvider stateValue = new ValueProvider(stateHolder, (byte) 25);
    ContextBoundProvider contextBound = new ContextBoundProvider(appContext, (byte) 11);
    // Wrapped once and shared: sessionScope and adLoader both receive this same emptyState.
    DoubleCheckProvider emptyState = DoubleCheckProvider.of(EmptyStateProvider.INSTANCE);
    AppContextProvider applicationContext = parentComponent.appContextProvider;
    SingletonProvider defaultConstant = ConstantSources.defaultConstant;
    // The session scope is reused by boundSession, stagedSession, webViewSupplierFactory and
    // FirstPartyRendererFactory.
    DoubleCheckProvider sessionScope = DoubleCheckProvider.of(
        new ScopedProvider(appContext, contextBound, applicationContext, defaultConstant, emptyState, (byte) 9));
    // requestOptions, like renderOptions further down, is passed through ofNullable; the component
    // instance itself goes through of.
    InstanceProvider requestOptionsInstance = InstanceProvider.ofNullable(requestOptions);
    // Binds sessionScope to the request options. Each OptionalProvider over boundSession then
    // takes its own tag.
    DoubleCheckProvider boundSession = DoubleCheckProvider.of(
        new BoundProvider(sessionScope, requestOptionsInstance, (byte) 1));
    DoubleCheckProvider sessionListener = DoubleCheckProvider.of(new OptionalProvider(boundSession, (byte) 22));
    ValueProvider clock = parentComponent.clockProvider;
    DoubleCheckProvider version = parentComponent.versionProvider;
    DoubleCheckProvider inspector = parentComponent.inspectorProvider;
    // Same class as requestConfiguration but a separate instance built from different inputs:
    // clock, version, timer and inspector in place of settings, config and event logger.
    DoubleCheckProvider inspectorConfiguration = DoubleCheckProvider.of(new CompositeFactory(appContext,
        this.deviceInfoHolderProvider, applicationContext, clock, version, timerSource, inspector));
    DoubleCheckProvider inspectorListener = DoubleCheckProvider.of(
        new AdapterProvider(inspectorConfiguration, (byte) 18));
    DoubleCheckProvider adListener = parentComponent.adListenerProvider;
    DoubleCheckProvider adListenerAdapter = DoubleCheckProvider.of(new AdapterProvider(adListener, (byte) 16));
    // Unlike deviceInfoHolderProvider, this ContextHolder is wrapped in DoubleCheckProvider. The
    // wrapper is shared by mergedSettings, offlineStorage, queueEntry, rendererContextEntry and
    // adLoader.
    DoubleCheckProvider contextInfo = DoubleCheckProvider.of(new ContextHolder(context, (byte) 2));
    DoubleCheckProvider mergedSettings = DoubleCheckProvider.of(
        new MergingProvider(requestConfiguration, settings, contextInfo, (byte) 3));
    DoubleCheckProvider settingsListener = DoubleCheckProvider.of(new OptionalProvider(mergedSettings, (byte) 23));
    DoubleCheckProvider signalSource = parentComponent.signalSourceProvider;
    InstanceProvider requestInstance = parentComponent.requestInstance;
    // Binds the parent's signal source to the parent's requestInstance. Every FactoryProvider view
    // of signals in this class reads this one node.
    DoubleCheckProvider boundSignals = DoubleCheckProvider.of(
        new BoundProvider(signalSource, requestInstance, (byte) 2));
    FactoryProvider signalFactory = new FactoryProvider(boundSignals, (byte) 4);
    ExecutorProvider executorSet = new ExecutorProvider(executorModule, (byte) 11);
    // The storage node read through FactoryProvider with tags 10 (listener set), 11 (observer set)
    // and 9 (cacheBuilderFactory).
    DoubleCheckProvider storageState = DoubleCheckProvider.of(
        new StorageProvider(inspector, this.deviceInfoHolderProvider, this.rendererSupplierFactory));
    FactoryProvider storageStateFactory = new FactoryProvider(storageState, (byte) 10);
    DoubleCheckProvider sdkVersion = parentComponent.sdkVersionProvider;
    ContextPairProvider sdkVersionPair = new ContextPairProvider(appContext, sdkVersion, (byte) 5);
    DoubleCheckProvider sdkVersionListener = DoubleCheckProvider.of(new WrappingProvider(sdkVersionPair, (byte) 22));
    DoubleCheckProvider worker = parentComponent.workerProvider;
    DoubleCheckProvider workerContext = DoubleCheckProvider.of(new ContextPairProvider(appContext, worker, (byte) 4));
    DoubleCheckProvider workerListener = DoubleCheckProvider.of(new FactoryProvider(workerContext, (byte) 13));
    // The two builder arguments equal the calls that follow: eight addProvider and two
    // addCollectionProvider. Every other ProviderSet builder here matches its calls the same way,
    // so the counts have to change together with the entries.
    ProviderSetBuilder listenerSetBuilder = ProviderSet.builder(8, 2);
    listenerSetBuilder.addProvider(stateValue);
    listenerSetBuilder.addProvider(sessionListener);
    listenerSetBuilder.addProvider(inspectorListener);
    listenerSetBuilder.addProvider(adListenerAdapter);
    listenerSetBuilder.addProvider(settingsListener);
    listenerSetBuilder.addCollectionProvider(signalFactory);
    listenerSetBuilder.addCollectionProvider(executorSet);
    listenerSetBuilder.addProvider(storageStateFactory);
    listenerSetBuilder.addProvider(sdkVersionListener);
    listenerSetBuilder.addProvider(workerListener);
    ProviderSet listenerSet = listenerSetBuilder.build();
    // listenerList is passed to both rendererFactory and networkListeners, so they share one
    // listener list.
    ListProvider listenerList = new ListProvider(listenerSet, (byte) 11);
    DoubleCheckProvider executor = parentComponent.executorProvider;
    DoubleCheckProvider logger = parentComponent.loggerProvider;
    // Not wrapped in DoubleCheckProvider. Its only consumer is rendererRegistryFactory.
    RendererFactory rendererFactory = new RendererFactory(requestInstance, appContext, applicationContext,
        this.deviceInfoHolderProvider, valueSource, this.signalsSupplierFactory, requestConfiguration, executor, logger,
        listenerList);
    DoubleCheckProvider signalsStage = DoubleCheckProvider.of(SignalsStageProvider.INSTANCE);
    DoubleCheckProvider rendererStage = DoubleCheckProvider.of(RendererStageProvider.INSTANCE);
    int mapMarker = ProviderMap.marker;
    // LinkedHashMap keeps insertion order, so SIGNALS precedes RENDERER when the map is iterated.
    // Putting the same key twice would replace the earlier provider.
    LinkedHashMap stageMap = CollectionUtil.newLinkedHashMap(2);
    stageMap.put(PipelineStage.SIGNALS, signalsStage);
    stageMap.put(PipelineStage.RENDERER, rendererStage);
    ProviderMap stageProviders = new ProviderMap(stageMap);
    // Combines the session scope with the two stage providers. It is added to the signal set as a
    // collection provider.
    CompositeProvider stagedSession = new CompositeProvider(sessionScope, stageProviders, (byte) 19);
    DoubleCheckProvider stagedSessionListener = DoubleCheckProvider.of(new WrappingProvider(stagedSession, (byte) 21));
    // Only the two constant key providers go in, matching builder(2, 0).
    ProviderSetBuilder keySetBuilder = ProviderSet.builder(2, 0);
    keySetBuilder.addProvider(OptionKeys.INSTANCE);
    keySetBuilder.addProvider(TopicKeys.INSTANCE);
    ProviderSet keySet = keySetBuilder.build();
    DoubleCheckProvider keyedConfiguration = DoubleCheckProvider.of(
        new CombinedProvider(requestConfiguration, keySet, mainExecutor, (byte) 13));
    DoubleCheckProvider keyedListener = DoubleCheckProvider.of(new OptionalProvider(keyedConfiguration, (byte) 27));
    FactoryProvider signalListFactory = new FactoryProvider(boundSignals, (byte) 8);
    DoubleCheckProvider format = DoubleCheckProvider.of(FormatProvider.INSTANCE);
    // This chain builds up one layer at a time. Context and preferences come first, then clock,
    // then format, and the WrappingProvider adds the last layer. preferencesState is reused later
    // by loaderScope, so it must stay a separate local.
    ContextBoundProvider preferencesContext = new ContextBoundProvider(appContext, (byte) 15);
    DoubleCheckProvider preferences = parentComponent.preferencesProvider;
    CompositeProvider preferencesState = new CompositeProvider(preferencesContext, preferences, (byte) 24);
    CompositeProvider timedPreferences = new CompositeProvider(preferencesState, clock, (byte) 26);
    CompositeProvider formattedPreferences = new CompositeProvider(format, timedPreferences, (byte) 27);
    DoubleCheckProvider preferencesListener = DoubleCheckProvider.of(
        new WrappingProvider(formattedPreferences, (byte) 24));
    // Collection and single providers alternate here, two of each, matching builder(2, 2).
    ProviderSetBuilder signalSetBuilder = ProviderSet.builder(2, 2);
    signalSetBuilder.addCollectionProvider(stagedSessionListener);
    signalSetBuilder.addProvider(keyedListener);
    signalSetBuilder.addCollectionProvider(signalListFactory);
    signalSetBuilder.addProvider(preferencesListener);
    ProviderSet signalSet = signalSetBuilder.build();
    ListProvider signalList = new ListProvider(signalSet, (byte) 25);
    // The signal list bound to the parent's executor. This one wrapper is passed to adLoader,
    // signalMeasurement, both adapter renderers, rendererLoader and rendererRegistryFactory.
    DoubleCheckProvider signalCollector = DoubleCheckProvider.of(
        new ExecutorBoundProvider(executor, signalList, (byte) 16));
    ContextBoundProvider measurementNpa = parentComponent.measurementNpaProvider;
    WrappingProvider measurementNpaHandler = new WrappingProvider(measurementNpa, (byte) 3);
    ValueProvider inspectorServerDataHandler = new ValueProvider(inspector, (byte) 7);
    // Two string-keyed handlers. The keys must differ, because a repeated put on a LinkedHashMap
    // would drop the first provider.
    LinkedHashMap handlerMap = CollectionUtil.newLinkedHashMap(2);
    handlerMap.put("setAppMeasurementNPA", measurementNpaHandler);
    handlerMap.put("setInspectorServerData", inspectorServerDataHandler);
    ProviderMap handlers = new ProviderMap(handlerMap);
    // Assigned here because cookieHandler, the next node that needs it, is built right after.
    this.measurementSupplierFactory = DoubleCheckProvider.of(new CompositeProvider(context, appContext, (byte) 10));
    ValueProvider cookieHandler = new ValueProvider(this.measurementSupplierFactory, (byte) 9);
    DoubleCheckProvider browserSettings = parentComponent.browserSettingsProvider;
    ValueProvider renderInBrowserHandler = new ValueProvider(browserSettings, (byte) 8);
    // Only contentUrlOptOut is wrapped in DoubleCheckProvider. Its neighbour contentVerticalOptOut
    // is the bare SettingProvider with tag 1.
    DoubleCheckProvider contentUrlOptOut = DoubleCheckProvider.of(new SettingProvider(clock, (byte) 0));
    SettingProvider contentVerticalOptOut = new SettingProvider(clock, (byte) 1);
    ContextBoundProvider measurementConsentHandler = new ContextBoundProvider(appContext, (byte) 8);
    ValueProvider inspectorGestureHandler = new ValueProvider(inspector, (byte) 6);
    ValueProvider testModeHandler = new ValueProvider(inspector, (byte) 10);
    SingleCheckProvider apiConsentHandler = SingleChecks.of(ApiConsentProvider.INSTANCE);
    ContextBoundProvider topicsContext = new ContextBoundProvider(appContext, (byte) 18);
    WrappingProvider topicsHandler = new WrappingProvider(topicsContext, (byte) 2);
    // The builder capacity of 9 equals the nine put calls below it, each keyed by a string name.
    ProviderMapBuilder settingHandlersBuilder = new ProviderMapBuilder(9);
    settingHandlersBuilder.put("setCookie", cookieHandler);
    settingHandlersBuilder.put("setRenderInBrowser", renderInBrowserHandler);
    settingHandlersBuilder.put("contentUrlOptedOutSetting", contentUrlOptOut);
    settingHandlersBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptOut);
    settingHandlersBuilder.put("setAppMeasurementConsentConfig", measurementConsentHandler);
    settingHandlersBuilder.put("setInspectorGesture", inspectorGestureHandler);
    settingHandlersBuilder.put("setTestMode", testModeHandler);
    settingHandlersBuilder.put("setPrivacyPreservingApiConsent", apiConsentHandler);
    settingHandlersBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsHandler);
    ProviderMap settingHandlers = settingHandlersBuilder.build();
    // Merges the two-entry handlers map with the nine settingHandlers. The result goes only into
    // rendererRegistryFactory.
    CompositeProvider allHandlers = new CompositeProvider(handlers, settingHandlers, (byte) 1);
    DoubleCheckProvider webViewFactory = parentComponent.webViewFactoryProvider;
    DoubleCheckProvider network = parentComponent.networkProvider;
    // Merges the parent's web view factory, network and worker providers into the input for
    // webViewScope.
    MergingProvider webViewNetwork = new MergingProvider(webViewFactory, network, worker, (byte) 4);
    this.clockSupplierFactory = DoubleCheckProvider.of(
        new CompositeProvider(context, this.rendererSupplierFactory, (byte) 9));
    // The only place the webViewModule argument is used. Its wrapper, webViewHolder, feeds
    // requestSupplierFactory, the recursive renderer, rendererPresenter, rendererRequest and
    // rendererLoader.
    ScopedProvider webViewScope = new ScopedProvider(webViewModule, mainExecutor, webViewNetwork,
        this.clockSupplierFactory, logger, (byte) 15);
    DoubleCheckProvider webViewHolder = DoubleCheckProvider.of(webViewScope);
    // contextConfig is read both through the observer set (tag 29) and directly by rendererEntry.
    DoubleCheckProvider contextConfig = DoubleCheckProvider.of(
        new ExecutorBoundProvider(appContext, config, (byte) 15));
    FactoryProvider contextConfigFactory = new FactoryProvider(contextConfig, (byte) 29);
    DoubleCheckProvider sessionObserver = DoubleCheckProvider.of(new OptionalProvider(boundSession, (byte) 18));
    DoubleCheckProvider settingsObserver = DoubleCheckProvider.of(new OptionalProvider(mergedSettings, (byte) 24));
    FactoryProvider signalObserverFactory = new FactoryProvider(boundSignals, (byte) 1);
    ExecutorProvider executorObservers = new ExecutorProvider(executorModule, (byte) 2);
    FactoryProvider storageObserverFactory = new FactoryProvider(storageState, (byte) 11);
    // Pairs signalCollector with the measurement node for adLoader.
    DoubleCheckProvider signalMeasurement = DoubleCheckProvider.of(
        new PairProvider(signalCollector, this.measurementSupplierFactory, (byte) 20));
    DoubleCheckProvider adapterRegistry = parentComponent.adapterRegistryProvider;
    DoubleCheckProvider packageInfo = parentComponent.packageInfoProvider;
    // This starts the handler entries collected into handlerSet. Most are wrapped in
    // ExecutorBoundProvider, or handed the parent's executor directly, so each entry is paired
    // with that executor.
    CacheProvider adapterCache = new CacheProvider(adapterRegistry, this.deviceInfoHolderProvider, appContext,
        packageInfo);
    ExecutorBoundProvider adapterCacheEntry = new ExecutorBoundProvider(adapterCache, executor, (byte) 0);
    ContextBoundProvider contextEntrySource = new ContextBoundProvider(appContext, (byte) 25);
    ExecutorBoundProvider contextEntry = new ExecutorBoundProvider(contextEntrySource, executor, (byte) 10);
    DoubleCheckProvider storageAccess = parentComponent.storageProvider;
    DoubleCheckProvider storageConfig = parentComponent.storageConfigProvider;
    MergingProvider storageVersion = new MergingProvider(storageAccess, version, storageConfig, (byte) 5);
    ExecutorBoundProvider storageEntry = new ExecutorBoundProvider(storageVersion, executor, (byte) 1);
    ContextBoundProvider appInfoSource = new ContextBoundProvider(appContext, (byte) 23);
    ExecutorBoundProvider appInfoEntry = new ExecutorBoundProvider(appInfoSource, executor, (byte) 5);
    PathProvider serviceConnector = parentComponent.serviceConnector;
    DoubleCheckProvider service = parentComponent.serviceProvider;
    DoubleCheckProvider appState = parentComponent.appStateProvider;
    ServiceSupplier serviceEntry = new ServiceSupplier(serviceConnector, service, appState, (byte) 1);
    // One AdapterBinding per ad format, each taking the parent's factory and config for that
    // format plus appState and executor. The tags are banner 14, interstitial 16, rewarded 17,
    // native 12, rewarded interstitial 13 and instream 15. App open instead uses a ConsentProvider
    // without the executor.
    AdapterBinding bannerEntry = new AdapterBinding(parentComponent.bannerAdapterFactory,
        parentComponent.bannerAdapterConfig, appState, executor, (byte) 14);
    AdapterBinding interstitialEntry = new AdapterBinding(parentComponent.interstitialAdapterFactory,
        parentComponent.interstitialAdapterConfig, appState, executor, (byte) 16);
    PairProvider adapterRegistryEntry = new PairProvider(adapterRegistry, executor, (byte) 26);
    AdapterBinding rewardedEntry = new AdapterBinding(parentComponent.rewardedAdapterFactory,
        parentComponent.rewardedAdapterConfig, appState, executor, (byte) 17);
    PairProvider mediationEntry = new PairProvider(parentComponent.mediationAdapterProvider, executor, (byte) 25);
    MergingProvider customEventEntry = new MergingProvider(parentComponent.customEventProvider, appState, executor,
        (byte) 6);
    // trackingUrl is also passed to firstPartyRendererSource and FirstPartyRendererFactory,
    // outside the handler set.
    DoubleCheckProvider trackingUrl = parentComponent.trackingUrlProvider;
    FactoryProvider trackingUrlSource = new FactoryProvider(trackingUrl, (byte) 25);
    ExecutorBoundProvider trackingUrlEntry = new ExecutorBoundProvider(trackingUrlSource, executor, (byte) 11);
    ContextPairProvider sdkContext = new ContextPairProvider(sdkVersion, appContext, (byte) 7);
    ExecutorBoundProvider sdkContextEntry = new ExecutorBoundProvider(sdkContext, executor, (byte) 13);
    // Both read the parent's executor, with tags 22 and 21. executorEntry is added to the handler
    // set as a single provider, and executorEntries is added as a collection provider.
    FactoryProvider executorEntry = new FactoryProvider(executor, (byte) 22);
    FactoryProvider browserSource = new FactoryProvider(browserSettings, (byte) 24);
    ExecutorBoundProvider browserEntry = new ExecutorBoundProvider(browserSource, executor, (byte) 9);
    AdapterBinding nativeEntry = new AdapterBinding(parentComponent.nativeAdapterFactory,
        parentComponent.nativeAdapterConfig, appState, executor, (byte) 12);
    ContextBoundProvider deviceSource = new ContextBoundProvider(appContext, (byte) 26);
    ExecutorBoundProvider deviceEntry = new ExecutorBoundProvider(deviceSource, executor, (byte) 14);
    // The only use of the renderOptions argument: it is wrapped through ofNullable, then a
    // NullableProvider, before being bound to the executor.
    InstanceProvider renderOptionsInstance = InstanceProvider.ofNullable(renderOptions);
    NullableProvider renderOptionsSource = new NullableProvider(renderOptionsInstance, (byte) 1);
    ExecutorBoundProvider renderOptionsEntry = new ExecutorBoundProvider(renderOptionsSource, executor, (byte) 3);
    DoubleCheckProvider webView = parentComponent.webViewProvider;
    CombinedProvider webViewSource = new CombinedProvider(webView, this.deviceInfoHolderProvider, valueSource,
        (byte) 18);
    ExecutorBoundProvider webViewEntry = new ExecutorBoundProvider(webViewSource, executor, (byte) 4);
    FactoryProvider executorEntries = new FactoryProvider(executor, (byte) 21);
    FactoryProvider inspectorSource = new FactoryProvider(inspector, (byte) 23);
    ExecutorBoundProvider inspectorEntry = new ExecutorBoundProvider(inspectorSource, executor, (byte) 8);
    MapProvider deviceMap = new MapProvider(this.deviceInfoHolderProvider, (byte) 4);
    ExecutorBoundProvider deviceMapEntry = new ExecutorBoundProvider(deviceMap, executor, (byte) 7);
    DoubleCheckProvider offlineStore = parentComponent.offlineStoreProvider;
    // The same StorageProvider class as storageState, but with different inputs (device holder,
    // offline store and contextInfo) and no DoubleCheckProvider wrapper.
    StorageProvider offlineStorage = new StorageProvider(this.deviceInfoHolderProvider, offlineStore, contextInfo);
    CompositeProvider offlineEntry = new CompositeProvider(offlineStorage, executor, (byte) 29);
    ConsentProvider appOpenEntry = new ConsentProvider(parentComponent.appOpenAdapterFactory,
        parentComponent.appOpenAdapterConfig, appState, (byte) 1);
    DualProvider contextPair = new DualProvider(appContext, this.deviceInfoHolderProvider, applicationContext,
        (byte) 0);
    ExecutorBoundProvider contextPairEntry = new ExecutorBoundProvider(contextPair, executor, (byte) 12);
    AdapterBinding rewardedInterstitialEntry = new AdapterBinding(parentComponent.rewardedInterstitialAdapterFactory,
        parentComponent.rewardedInterstitialAdapterConfig, appState, executor, (byte) 13);
    ContextBoundProvider contextListSource = new ContextBoundProvider(appContext, (byte) 24);
    ExecutorBoundProvider contextListEntries = new ExecutorBoundProvider(contextListSource, appContext, (byte) 6);
    AdapterBinding instreamEntry = new AdapterBinding(parentComponent.instreamAdapterFactory,
        parentComponent.instreamAdapterConfig, appState, executor, (byte) 15);
    ContextBoundProvider packageSource = new ContextBoundProvider(appContext, (byte) 20);
    ExecutorBoundProvider packageEntry = new ExecutorBoundProvider(packageSource, executor, (byte) 2);
    DoubleCheckProvider activityTracker = parentComponent.activityTrackerProvider;
    CombinedProvider activityEntry = new CombinedProvider(this.deviceInfoHolderProvider, activityTracker, clock,
        (byte) 29);
    // The only place the requestModule argument is used.
    WrappingProvider requestHandler = new WrappingProvider(requestModule, (byte) 4);
    // Assigned before clientHandlers reads it, one line below.
    this.threadPoolHolderSupplierFactory = new SessionHolder(pipelineClientHolder, (byte) 2);
    WrappingProvider clientHandlers = new WrappingProvider(this.threadPoolHolderSupplierFactory, (byte) 14);
    // One collection provider and one single provider, matching builder(1, 1). clientSet is read
    // by both requestEntry and clientEntry.
    ProviderSetBuilder clientSetBuilder = ProviderSet.builder(1, 1);
    clientSetBuilder.addCollectionProvider(clientHandlers);
    clientSetBuilder.addProvider(valueSource);
    ProviderSet clientSet = clientSetBuilder.build();
    CombinedProvider requestEntry = new CombinedProvider(requestHandler, this.measurementSupplierFactory, clientSet,
        (byte) 28);
    // stateAdapter is shared by rendererEntry and requestSupplierFactory.
    AdapterProvider stateAdapter = new AdapterProvider(stateHolder, (byte) 21);
    DoubleCheckProvider renderConfig = parentComponent.renderConfigProvider;
    DoubleCheckProvider flags = parentComponent.flagsProvider;
    DoubleCheckProvider experiments = parentComponent.experimentProvider;
    // rendererEntry and queueEntry are both RendererBinder instances taking nine providers, but
    // with unrelated inputs.
    RendererBinder rendererEntry = new RendererBinder(appContext, stateAdapter, renderConfig, stateHolder,
        contextConfig, this.deviceInfoHolderProvider, requestConfiguration, flags, experiments);
    FilterProvider mainThreadEntry = new FilterProvider(mainExecutor, this.deviceInfoHolderProvider, (byte) 1);
    NullableProvider clientEntry = new NullableProvider(clientSet, (byte) 0);
    ContextHolder contextSourceHolder = new ContextHolder(context, (byte) 0);
    WrappingProvider contextSourceEntry = new WrappingProvider(contextSourceHolder, (byte) 25);
    NullableProvider requestOptionsEntry = new NullableProvider(requestOptionsInstance, (byte) 2);
    CompositeProvider deviceConfigEntry = new CompositeProvider(this.deviceInfoHolderProvider, config, (byte) 28);
    DoubleCheckProvider eventCache = DoubleCheckProvider.of(
        new CacheProvider(eventLogger, appContext, this.deviceInfoHolderProvider, experiments));
    PairProvider eventCacheEntry = new PairProvider(eventCache, executor, (byte) 22);
    // Wrapped once and shared by queueEntry and rtbStorage.
    DoubleCheckProvider storageAccessFactory = DoubleCheckProvider.of(new FactoryProvider(storageAccess, (byte) 18));
    DoubleCheckProvider requestQueue = parentComponent.requestQueueProvider;
    DoubleCheckProvider session = parentComponent.sessionProvider;
    RendererBinder queueEntry = new RendererBinder(executor, valueSource, requestQueue,
        this.measurementSupplierFactory, this.deviceInfoHolderProvider, storageAccessFactory, storageAccess, session,
        contextInfo);
    PairProvider rendererContextEntry = new PairProvider(this.rendererSupplierFactory, contextInfo, (byte) 27);
    PathProvider packagePathEntry = new PathProvider(appContext, packageInfo, executor, (byte) 1);
    PresenterFactory topicsEntry = new PresenterFactory(clock, appContext, executor, topicsContext,
        this.deviceInfoHolderProvider, applicationContext);
    // 41 single providers plus two collection providers (executorEntries and contextListEntries),
    // 43 entries in total. The parent's defaultHandlerProvider is added as it comes, with no
    // wrapper.
    ProviderSetBuilder handlerSetBuilder = ProviderSet.builder(41, 2);
    handlerSetBuilder.addProvider(adapterCacheEntry);
    handlerSetBuilder.addProvider(contextEntry);
    handlerSetBuilder.addProvider(storageEntry);
    handlerSetBuilder.addProvider(appInfoEntry);
    handlerSetBuilder.addProvider(serviceEntry);
    handlerSetBuilder.addProvider(bannerEntry);
    handlerSetBuilder.addProvider(interstitialEntry);
    handlerSetBuilder.addProvider(adapterRegistryEntry);
    handlerSetBuilder.addProvider(rewardedEntry);
    handlerSetBuilder.addProvider(mediationEntry);
    handlerSetBuilder.addProvider(customEventEntry);
    handlerSetBuilder.addProvider(trackingUrlEntry);
    handlerSetBuilder.addProvider(sdkContextEntry);
    handlerSetBuilder.addProvider(executorEntry);
    handlerSetBuilder.addProvider(browserEntry);
    handlerSetBuilder.addProvider(nativeEntry);
    handlerSetBuilder.addProvider(deviceEntry);
    handlerSetBuilder.addProvider(renderOptionsEntry);
    handlerSetBuilder.addProvider(webViewEntry);
    handlerSetBuilder.addCollectionProvider(executorEntries);
    handlerSetBuilder.addProvider(inspectorEntry);
    handlerSetBuilder.addProvider(deviceMapEntry);
    handlerSetBuilder.addProvider(offlineEntry);
    handlerSetBuilder.addProvider(appOpenEntry);
    handlerSetBuilder.addProvider(contextPairEntry);
    handlerSetBuilder.addProvider(rewardedInterstitialEntry);
    handlerSetBuilder.addCollectionProvider(contextListEntries);
    handlerSetBuilder.addProvider(instreamEntry);
    handlerSetBuilder.addProvider(packageEntry);
    handlerSetBuilder.addProvider(activityEntry);
    handlerSetBuilder.addProvider(requestEntry);
    handlerSetBuilder.addProvider(rendererEntry);
    handlerSetBuilder.addProvider(mainThreadEntry);
    handlerSetBuilder.addProvider(clientEntry);
    handlerSetBuilder.addProvider(contextSourceEntry);
    handlerSetBuilder.addProvider(requestOptionsEntry);
    handlerSetBuilder.addProvider(deviceConfigEntry);
    handlerSetBuilder.addProvider(eventCacheEntry);
    handlerSetBuilder.addProvider(parentComponent.defaultHandlerProvider);
    handlerSetBuilder.addProvider(queueEntry);
    handlerSetBuilder.addProvider(rendererContextEntry);
    handlerSetBuilder.addProvider(packagePathEntry);
    handlerSetBuilder.addProvider(topicsEntry);
    ProviderSet handlerSet = handlerSetBuilder.build();
    // Binds the whole handler set with appContext, signalsSupplierFactory and worker. This binding
    // reaches the rest of the graph only through adLoader.
    AdapterBinding handlerBinding = new AdapterBinding(appContext, handlerSet, this.signalsSupplierFactory, worker,
        (byte) 18);
    // flagBinding is read by flagValue (tag 28) and by interstitialSupplierDefaultFactory (tag
    // 27).
    DoubleCheckProvider flagBinding = DoubleCheckProvider.of(new AdapterBinding(mainExecutor, flags,
        this.deviceInfoHolderProvider, this.rendererSupplierFactory, (byte) 3));
    DoubleCheckProvider flagValue = DoubleCheckProvider.of(new ValueProvider(flagBinding, (byte) 28));
    ProviderSetBuilder flagSetBuilder = ProviderSet.builder(0, 1);
    flagSetBuilder.addCollectionProvider(flagValue);
    ProviderSet flagSet = flagSetBuilder.build();
    DoubleCheckProvider flagList = DoubleCheckProvider.of(new ListProvider(flagSet, (byte) 16));
    DoubleCheckProvider viewability = parentComponent.viewabilityProvider;
    // adLoader is used twice: wrapped by loaderScope, and passed directly to
    // rendererRegistryFactory.
    LoaderFactory adLoader = new LoaderFactory(signalCollector, applicationContext, viewability, contextBound,
        activityTracker, signalMeasurement, clock, emptyState, handlerBinding, this.deviceInfoHolderProvider, flagList,
        contextInfo);
    // timedLoader wraps this scope with the clock. It is then exposed as loaderObserver (tag 16)
    // and impressionSupplierFactory (tag 17).
    ScopedProvider loaderScope = new ScopedProvider(appContext, adLoader, format, preferencesState, clock);
    DoubleCheckProvider timedLoader = DoubleCheckProvider.of(new CompositeProvider(loaderScope, clock, (byte) 25));
    DoubleCheckProvider loaderObserver = DoubleCheckProvider.of(new FactoryProvider(timedLoader, (byte) 16));
    // Five single providers and two collection providers, including loaderObserver, which is why
    // this set comes after the loader chain.
    ProviderSetBuilder observerSetBuilder = ProviderSet.builder(5, 2);
    observerSetBuilder.addProvider(contextConfigFactory);
    observerSetBuilder.addProvider(sessionObserver);
    observerSetBuilder.addProvider(settingsObserver);
    observerSetBuilder.addCollectionProvider(signalObserverFactory);
    observerSetBuilder.addCollectionProvider(executorObservers);
    observerSetBuilder.addProvider(storageObserverFactory);
    observerSetBuilder.addProvider(loaderObserver);
    ProviderSet observerSet = observerSetBuilder.build();
    this.rendererRegistrySupplierFactory = DoubleCheckProvider.of(
        new CompositeProvider(executorModule, observerSet, (byte) 11));
    ContextHolder webViewContext = new ContextHolder(context, (byte) 3);
    DoubleCheckProvider defaultFlags = DoubleCheckProvider.of(DefaultSources.flagSource);
    this.requestSupplierFactory = DoubleCheckProvider.of(new RendererBinder(webViewHolder, applicationContext,
        stateAdapter, renderConfig, this.measurementSupplierFactory, webViewContext, defaultFlags, mainExecutor,
        eventLogger));
    // clientSession, rendererContext and rendererExecutor are each shared by the recursive
    // renderer and rendererPresenter.
    SessionHolder clientSession = new SessionHolder(pipelineClientHolder, (byte) 1);
    ContextHolder rendererContext = new ContextHolder(context, (byte) 5);
    ExecutorProvider rendererExecutor = new ExecutorProvider(executorModule, (byte) 14);
    PresenterFactory recursiveRenderer = new PresenterFactory(requestInstance, clientSession, rendererContext,
        rendererExecutor, webViewHolder, this.clockSupplierFactory, (byte) 3);
    // The renderer maps are keyed by name. The recursive and first-party maps hold one entry each
    // and the adapter map holds two. rendererRegistry combines all three with rendererPresenter
    // and threadPoolHolderSupplierFactory.
    ProviderMapBuilder recursiveRendererBuilder = ProviderMap.builder(1);
    recursiveRendererBuilder.putProvider("RecursiveRendererNative", recursiveRenderer);
    ProviderMap recursiveRenderers = recursiveRendererBuilder.build();
    // Captures this while the constructor is still running. Fields assigned after this statement,
    // such as sessionSupplierFactory, webViewSupplierFactory and rendererRegistryFactory, are
    // still null at this point. Any read of them through componentInstance before the constructor
    // returns therefore sees null.
    InstanceProvider componentInstance = InstanceProvider.of(this);
    DoubleCheckProvider application = parentComponent.applicationProvider;
    PlatformProvider thirdPartyPlatform = new PlatformProvider(this.measurementSupplierFactory, componentInstance,
        application, (byte) 1);
    DoubleCheckProvider rendererSettings = parentComponent.rendererSettingsProvider;
    DoubleCheckProvider rendererCache = parentComponent.rendererCacheProvider;
    // Both adapter renderers share signalCollector and rendererSettings. They differ only in the
    // storage and platform or adapter provider passed as the last inputs.
    AdapterBinding thirdPartyRenderer = new AdapterBinding(signalCollector, rendererSettings, rendererCache,
        thirdPartyPlatform, (byte) 10);
    PairProvider rtbStorage = new PairProvider(storageAccessFactory, storageAccess, (byte) 21);
    RtbAdapterProvider rtbAdapter = new RtbAdapterProvider(this.measurementSupplierFactory, componentInstance,
        applicationContext);
    AdapterBinding rtbRenderer = new AdapterBinding(signalCollector, rendererSettings, rtbStorage, rtbAdapter,
        (byte) 10);
    ProviderMapBuilder adapterRendererBuilder = ProviderMap.builder(2);
    adapterRendererBuilder.putProvider("ThirdPartyRenderer", thirdPartyRenderer);
    adapterRendererBuilder.putProvider("RtbRendererNative", rtbRenderer);
    ProviderMap adapterRenderers = adapterRendererBuilder.build();
    // Both singles are used only through mainContextSingle, which FirstPartyRendererFactory
    // receives.
    SingleCheckProvider contextSingle = SingleChecks.of(new ContextBoundProvider(appContext, (byte) 6));
    SingleCheckProvider mainContextSingle = SingleChecks.of(
        new CompositeProvider(contextSingle, mainExecutor, (byte) 15));
    // Assigned here because webViewSupplierFactory, built a few lines below, reads it.
    this.sessionSupplierFactory = DoubleCheckProvider.of(
        new PathProvider(appContext, executor, this.signalsSupplierFactory, (byte) 0));
    MergingProvider nativeRendererFactory = parentComponent.nativeRendererFactory;
    WrappingProvider nativeRenderer = new WrappingProvider(nativeRendererFactory, (byte) 12);
    WrappingProvider lifecycle = parentComponent.lifecycleProvider;
    DoubleCheckProvider firstPartyConfig = parentComponent.firstPartyConfigProvider;
    DoubleCheckProvider firstPartyFlags = parentComponent.firstPartyFlagsProvider;
    DoubleCheckProvider cache = parentComponent.cacheProvider;
    this.webViewSupplierFactory = DoubleCheckProvider.of(new AdRequestFactory(this.measurementSupplierFactory,
        eventLogger, this.sessionSupplierFactory, applicationContext, lifecycle, sessionScope, nativeRenderer,
        firstPartyConfig, firstPartyFlags, worker, cache, (byte) 3));
    // Wrapped once and shared by firstPartyRendererSource, FirstPartyRendererFactory and the
    // first-party CompositeFactory.
    DoubleCheckProvider requestDefaults = DoubleCheckProvider.of(RequestDefaults.INSTANCE);
    DoubleCheckProvider omid = parentComponent.omidProvider;
    // Builds the inner renderer source from ten providers. FirstPartyRendererFactory then receives
    // this source along with most of the same providers again.
    DoubleCheckProvider firstPartyRendererSource = DoubleCheckProvider.of(new RendererFactory(
        this.deviceInfoHolderProvider, application, this.webViewSupplierFactory, this.measurementSupplierFactory,
        worker, logger, omid, requestDefaults, requestConfiguration, trackingUrl));
    FirstPartyRendererFactory firstPartyRendererFactory = new FirstPartyRendererFactory(
        this.measurementSupplierFactory, mainContextSingle, eventLogger, applicationContext, lifecycle, sessionScope,
        this.deviceInfoHolderProvider, firstPartyRendererSource, this.webViewSupplierFactory, executor, worker, logger,
        omid, requestDefaults, firstPartyConfig, firstPartyFlags, requestConfiguration, trackingUrl);
    // The factory is combined with requestConfiguration twice: once in configuredFirstParty, and
    // again with both of them in firstPartyCombined. Only firstPartyCombined reaches the map
    // entry.
    CompositeProvider configuredFirstParty = new CompositeProvider(firstPartyRendererFactory, requestConfiguration,
        (byte) 16);
    CombinedProvider firstPartyCombined = new CombinedProvider(firstPartyRendererFactory, configuredFirstParty,
        requestConfiguration, (byte) 10);
    DoubleCheckProvider jsEngine = parentComponent.jsEngineProvider;
    CompositeFactory firstPartyRenderer = new CompositeFactory(componentInstance, firstPartyCombined, jsEngine,
        requestDefaults, requestConfiguration, applicationContext, this.measurementSupplierFactory);
    ProviderMapBuilder firstPartyRendererBuilder = ProviderMap.builder(1);
    firstPartyRendererBuilder.putProvider("FirstPartyRenderer", firstPartyRenderer);
    ProviderMap firstPartyRenderers = firstPartyRendererBuilder.build();
    DoubleCheckProvider rendererPresenter = DoubleCheckProvider.of(new PresenterFactory(requestInstance,
        rendererContext, rendererExecutor, clientSession, nativeRendererFactory, webViewHolder));
    DoubleCheckProvider rendererRegistry = DoubleCheckProvider.of(new ScopedProvider(recursiveRenderers,
        adapterRenderers, firstPartyRenderers, rendererPresenter, this.threadPoolHolderSupplierFactory));
    // rendererRequest needs rendererRegistry and requestSupplierFactory, so both must exist before
    // it.
    RequestFactory rendererRequest = new RequestFactory(executor, rendererRegistry, webViewHolder,
        this.requestSupplierFactory, (byte) 3);
    // Takes both rendererRegistrySupplierFactory and requestSupplierFactory, so those fields must
    // already be assigned when this line runs.
    LoaderFactory rendererLoader = new LoaderFactory(appContext, signalCollector, webViewHolder,
        this.rendererRegistrySupplierFactory, this.requestSupplierFactory, logger, rendererRegistry, executor,
        this.clockSupplierFactory, this.signalsSupplierFactory, rendererRequest, requestConfiguration);
    ValueProvider stateObserver = new ValueProvider(stateHolder, (byte) 26);
    DoubleCheckProvider sessionStateObserver = DoubleCheckProvider.of(new OptionalProvider(boundSession, (byte) 20));
    // Two single providers, matching builder(2, 0). The resulting stateList goes only into
    // rendererRegistryFactory.
    ProviderSetBuilder stateSetBuilder = ProviderSet.builder(2, 0);
    stateSetBuilder.addProvider(stateObserver);
    stateSetBuilder.addProvider(sessionStateObserver);
    ProviderSet stateSet = stateSetBuilder.build();
    DoubleCheckProvider stateList = DoubleCheckProvider.of(new ListProvider(stateSet, (byte) 15));
    // Built from a null value. It is passed to rendererRegistryFactory in the slot after
    // stateList.
    InstanceProvider emptyInstance = InstanceProvider.ofNullable(null);
    ContextBoundProvider networkContext = new ContextBoundProvider(appContext, (byte) 13);
    ContextPairProvider networkClient = parentComponent.networkClientProvider;
    WrappingProvider networkClientHandler = new WrappingProvider(networkClient, (byte) 23);
    NetworkExecutor networkExecutor = parentComponent.networkExecutor;
    DoubleCheckProvider networkConfig = parentComponent.networkConfigProvider;
    // networkScope feeds both networkSession and networkMeasurement, so the two share one scope
    // object.
    ScopedProvider networkScope = new ScopedProvider(appContext, networkExecutor, networkClientHandler, networkConfig,
        timerSource, (byte) 10);
    CompositeProvider networkSession = new CompositeProvider(networkContext, networkScope, (byte) 23);
    FactoryProvider measurementFactory = new FactoryProvider(this.measurementSupplierFactory, (byte) 15);
    CompositeProvider networkMeasurement = new CompositeProvider(measurementFactory, networkScope, (byte) 21);
    PresenterFactory networkPresenter = new PresenterFactory(appContext, this.deviceInfoHolderProvider,
        networkMeasurement, executor, format, this.signalsSupplierFactory);
    // The network presenter map is wrapped in LazyProviderMap, not the ProviderMap used for the
    // other maps.
    LinkedHashMap networkMap = CollectionUtil.newLinkedHashMap(1);
    networkMap.put("Network", networkPresenter);
    LazyProviderMap networkPresenters = new LazyProviderMap(networkMap);
    CompositeProvider networkListeners = new CompositeProvider(networkPresenters, listenerList, (byte) 22);
    // Everything it takes has to be built by this point, which is why it is the last node the rest
    // of the graph depends on.
    this.rendererRegistryFactory = DoubleCheckProvider.of(new AdRequestFactory(rendererFactory,
        this.deviceInfoHolderProvider, signalCollector, allHandlers, rendererLoader, stateList, emptyInstance,
        networkSession, adLoader, networkListeners, this.clockSupplierFactory));
    // Nothing in the constructor reads the fields assigned from here on. Their order among
    // themselves can change freely, as long as each local they take is still built above them.
    this.uriBuilderFactory = new FactoryProvider(boundSignals, (byte) 2);
    this.cookieStoreSingleton = new SingletonProvider((byte) 18);
    this.containerSettingsProvider = new ValueProvider(stateHolder, (byte) 22);
    this.uriLoaderFactory = new FactoryProvider(boundSignals, (byte) 0);
    this.fileCacheHolderProvider = new ExecutorProvider(executorModule, (byte) 5);
    this.networkInfoHolderProvider = new ContextHolder(context, (byte) 1);
    this.frameHolderProvider = new ExecutorProvider(executorModule, (byte) 10);
    this.containerViewabilityProvider = new ValueProvider(stateHolder, (byte) 21);
    this.eventSupplierFactory = DoubleCheckProvider.of(new OptionalProvider(boundSession, (byte) 17));
    this.tokenBuilderFactory = new FactoryProvider(boundSignals, (byte) 6);
    this.scheduledExecutorHolderProvider = new ExecutorProvider(executorModule, (byte) 1);
    this.containerConsentProvider = new ValueProvider(stateHolder, (byte) 23);
    this.timeSupplierFactory = DoubleCheckProvider.of(new OptionalProvider(boundSession, (byte) 19));
    this.trackerBuilderFactory = new FactoryProvider(boundSignals, (byte) 7);
    this.dispatcherHolderProvider = new ExecutorProvider(executorModule, (byte) 4);
    this.experimentalFlagStoreSingleton = new SingletonProvider((byte) 22);
    this.optionStoreSingleton = new SingletonProvider((byte) 24);
    this.authenticatorHolderProvider = new ExecutorProvider(executorModule, (byte) 13);
    this.bannerSupplierFactory = DoubleCheckProvider.of(new ValueProvider(stateHolder, (byte) 24));
    this.interstitialSupplierDefaultFactory = DoubleCheckProvider.of(new ValueProvider(flagBinding, (byte) 27));
    this.eventBusSupplierFactory = DoubleCheckProvider.of(new OptionalProvider(boundSession, (byte) 21));
    this.overlaySupplierFactory = DoubleCheckProvider.of(new OptionalProvider(mergedSettings, (byte) 25));
    this.contextHolderFactory = new FactoryProvider(configSource, boundSignals);
    this.loggerHolderProvider = new ExecutorProvider(executorModule, (byte) 6);
    this.lifecycleStoreSingleton = new SingletonProvider(executorModule);
    this.reportSupplierFactory = DoubleCheckProvider.of(new FactoryProvider(workerContext, (byte) 12));
    this.impressionSupplierFactory = DoubleCheckProvider.of(new FactoryProvider(timedLoader, (byte) 17));
    FactoryProvider signalEntries = new FactoryProvider(boundSignals, (byte) 5);
    ExecutorProvider mediaExecutors = new ExecutorProvider(executorModule, (byte) 12);
    // Holds only two collection providers (signal entries with tag 5 and an executor view with tag
    // 12), matching builder(0, 2).
    ProviderSetBuilder mediaSetBuilder = ProviderSet.builder(0, 2);
    mediaSetBuilder.addCollectionProvider(signalEntries);
    mediaSetBuilder.addCollectionProvider(mediaExecutors);
    ProviderSet mediaSet = mediaSetBuilder.build();
    this.mediaSupplierFactory = DoubleCheckProvider.of(new ListProvider(mediaSet, (byte) 14));
    this.policyHolderProvider = new ExecutorProvider(executorModule, (byte) 0);
    this.policyStoreSingleton = new SingletonProvider((byte) 25);
    this.gestureHolderProvider = new ExecutorProvider(executorModule, (byte) 3);
    this.sizeHolderProvider = new ExecutorProvider(executorModule, (byte) 15);
    this.layoutHolderProvider = new ExecutorProvider(executorModule, (byte) 7);
    this.cacheBuilderFactory = new FactoryProvider(storageState, (byte) 9);
    this.pathStoreSingleton = new SingletonProvider((byte) 23);
    ExecutorProvider callbackExecutors = new ExecutorProvider(executorModule, (byte) 8);
    // Holds a single collection provider, the executor view with tag 8, matching builder(0, 1).
    ProviderSetBuilder callbackSetBuilder = ProviderSet.builder(0, 1);
    callbackSetBuilder.addCollectionProvider(callbackExecutors);
    ProviderSet callbackSet = callbackSetBuilder.build();
    this.callbackSupplierFactory = DoubleCheckProvider.of(new ListProvider(callbackSet, (byte) 7));
    this.jsonStoreSingleton = new SingletonProvider((byte) 20);
  }
}
