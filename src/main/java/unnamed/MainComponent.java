/*
 * Wires the object graph for one main-controller scope from four inputs: the parent module
 * (ComponentParent), the app-level config (AppComponent), the per-instance params (Holder) and the
 * host (RequestData). The constructor chains factories into providers, mostly wrapped with
 * Provider2.of, and gathers many of them into set bindings through ProviderSetFactory and
 * SetBindingFactory; it makes no get() calls itself. buildDefaultBindings and createController
 * resolve providers with get() to produce a BindingRegistry and a MainController. mainDelegate
 * starts empty and is filled only after the factory that depends on it exists, which breaks a
 * construction cycle.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class MainComponent extends ComponentBase {
    public final ComponentParent module;
    public final AppComponent config;
    public final RequestData host;
    public final Holder params;
    public final Provider2 requestProvider;
    public final Provider2 rendererProvider;
    public final Provider2 reporterProvider;
    public final Provider2 cacheProvider;
    public final Provider2 resultProvider;
    public final Provider2 listenerSetProvider;
    public final Provider2 observerSetProvider;
    public final Provider2 sessionRequestProvider;
    public final Provider2 bindingValueProvider;
    public final Provider2 trackerSetProvider;
    public final Provider2 handlerProvider;
    public final Provider2 controllerProvider;
    public final Provider2 monitorSetProvider;
    public final Provider2 clientValueProvider;
    public final Provider2 extraBindingProvider;
    public final Provider2 callbackSetProvider;
    public final Provider2 loggerSetProvider;
    public final Provider2 watcherSetProvider;
    public final Provider2 listenerGroupProvider;
    public final DelegateProvider mainDelegate;
    public final Provider2 contextGroupProvider;
    public final Provider2 presenterProvider;

    public MainComponent(ComponentParent module, AppComponent config, Holder params, RequestData host) {
        this.module = module;
        this.config = config;
        this.host = host;
        this.params = params;
        // Wraps params and is the most widely shared input below: sources, requests, loads,
        // results, sets and the presenter all take it.
        ValueProvider holderValue = new ValueProvider(params, (byte) 0);
        Provider2 contextProvider = config.contextProvider;
        SignalsSourceHolder signalsHolder = module.signalsHolder;
        // sourceProvider feeds two views: filteredSource in the renderer set and
        // extraBindingProvider, which later goes into both the main set and buildDefaultBindings.
        Provider2 sourceProvider = Provider2.of(new SourceFactory(contextProvider, holderValue, (byte) 0));
        Provider2 filteredSource = Provider2.of(new FilterProvider(sourceProvider, (byte) 14));
        Provider2 signalsProvider = module.signalsProvider;
        Provider2 linkedSignals = Provider2.of(new LinkedProvider(signalsProvider, (byte) 11));
        Provider2 supplier = Provider2.of(new SupplierFactory(holderValue, (byte) 0));
        SharedSource localSource = module.localSource;
        SignalsSourceHolder defaultSource = DefaultsHolder.DEFAULT_SOURCE;
        // sourceGroup is the common input of signalProvider and combinedProvider, and both feed
        // requestProvider.
        Provider2 sourceGroup = Provider2.of(new ComponentFactory2(localSource, supplier, defaultSource, (byte) 1));
        SharedSource sharedSource = module.sharedSource;
        Provider2 signalProvider = Provider2.of(new SignalFactory(sharedSource, sourceGroup, (byte) 3));
        Provider2 combinedProvider = Provider2.of(new ProviderFactory(sourceGroup, linkedSignals, (byte) 2));
        Provider2 executorProvider = module.executorProvider;
        Provider2 clockProvider = module.clockProvider;
        // requestProvider is reused with supplier through ProviderFactory for the renderer,
        // tracker and context sets, and it is passed to the presenter as well.
        this.requestProvider = Provider2.of(new RequestFactory(linkedSignals, signalProvider, executorProvider, combinedProvider, clockProvider));
        Provider2 requestSupplier = Provider2.of(new ProviderFactory(this.requestProvider, supplier, (byte) 4));
        HolderFactory hostFactory = new HolderFactory(host, (byte) 3);
        InstanceProvider hostInstance = new InstanceProvider(hostFactory, (byte) 18);
        InstanceProvider hostWrapper = new InstanceProvider(hostInstance, (byte) 19);
        int initialCount = ProviderSetFactory.initialCount;
        // Each set binding is built from two lists handed to ProviderSetFactory: the first takes
        // single providers such as config.*Binding, and the second takes the config.*Bindings
        // providers and similar collection inputs. Every ArrayList here and below is created with
        // a capacity equal to the number of add calls that follow it (renderer: 2 and 3), so keep
        // the sizes in step when adding entries.
        List rendererSingles = new ArrayList<>(2);
        List rendererCollections = new ArrayList<>(3);
        rendererCollections.add(config.rendererBindings);
        rendererCollections.add(config.rendererExtraBindings);
        rendererSingles.add(filteredSource);
        rendererCollections.add(requestSupplier);
        rendererSingles.add(hostWrapper);
        ProviderSetFactory rendererSet = new ProviderSetFactory(rendererSingles, rendererCollections);
        this.rendererProvider = Provider2.of(new SetBindingFactory(rendererSet, (byte) 3));
        // reporterProvider is paired with sharedExecutor through ProviderFactory under different
        // byte values. These pairs contribute to the listener, load, observer, tracker, monitor,
        // state, callback and listener-group sets.
        this.reporterProvider = Provider2.of(ReporterFactory.INSTANCE);
        Provider2 sharedExecutor = module.executorProvider;
        Provider2 reporterExecutor = Provider2.of(new ProviderFactory(this.reporterProvider, sharedExecutor, (byte) 10));
        Provider2 renderer = this.rendererProvider;
        ValueProvider holderOptions = new ValueProvider(params, (byte) 3);
        ValueProvider holderState = new ValueProvider(params, (byte) 2);
        SharedSource scopedSource = module.sharedSource;
        Provider2 scopedProvider = Provider2.of(new ScopedFactory(scopedSource, (byte) 17));
        Provider2 sharedDefaults = Provider2.of(SharedFactories.DEFAULT);
        LinkedProvider configLink = module.configLink;
        Provider2 optionsProvider = module.optionsProvider;
        Provider2 schedulerProvider = module.schedulerProvider;
        Provider2 optionsGroup = Provider2.of(new OptionsFactory(scopedSource, configLink, scopedProvider, sharedDefaults, optionsProvider, schedulerProvider));
        Provider2 deviceProvider = module.deviceProvider;
        Provider2 localeProvider = module.localeProvider;
        Provider2 sessionProvider = config.sessionProvider;
        Provider2 request = this.requestProvider;
        // Despite the shared factory class, this call takes six different inputs from optionsGroup
        // above; the result goes into resultProvider.
        Provider2 deviceOptions = Provider2.of(new OptionsFactory(deviceProvider, localeProvider, holderValue, holderState, optionsGroup, sessionProvider));
        HolderFactory hostLoader = new HolderFactory(host, (byte) 0);
        Provider2 reporterLoads = Provider2.of(new ProviderFactory(this.reporterProvider, sharedExecutor, (byte) 15));
        List loadSingles = new ArrayList<>(1);
        List loadCollections = new ArrayList<>(1);
        loadCollections.add(config.loadBindings);
        loadSingles.add(reporterLoads);
        ProviderSetFactory loadSet = new ProviderSetFactory(loadSingles, loadCollections);
        // loadGroup merges the load set with holderValue and holderOptions, and it is linked again
        // further down into the tracker set (19) and the state set (20).
        Provider2 loadGroup = Provider2.of(new ComponentFactory2(loadSet, holderValue, holderOptions, (byte) 7));
        // Built once here and shared: the same provider goes into resultProvider and
        // ControllerFactory, and createController resolves it directly.
        this.cacheProvider = Provider2.of(new InstanceProvider(holderOptions, (byte) 13));
        SharedSource resultSource = module.sharedSource;
        Provider2 cache = this.cacheProvider;
        Provider2 resultExecutor = module.executorProvider;
        Provider2 resultScheduler = module.schedulerProvider;
        Provider2 stateProvider = config.stateProvider;
        Provider2 eventsProvider = module.eventsProvider;
        Provider2 configOptions = config.optionsProvider;
        Provider2 resultSession = config.sessionProvider;
        FlagSource extraFlags = config.extraFlagSource;
        Provider2 reporter = this.reporterProvider;
        // resultProvider takes fifteen inputs, so everything it uses, including loadGroup and
        // cacheProvider, must already be built. FilterProvider views of it under different byte
        // values go into the listener, observer, tracker, handler, progress, listener-group and
        // main sets.
        this.resultProvider = Provider2.of(new ResultFactory(resultSource, resultExecutor, resultScheduler, holderOptions, holderValue, stateProvider, deviceOptions, hostLoader, hostFactory, eventsProvider, configOptions, resultSession, extraFlags, loadGroup, cache));
        FilterProvider resultFilter = new FilterProvider(this.resultProvider, (byte) 1);
        LinkedProvider stateLink = module.stateLink;
        // Bridges holderValue with the module's stateLink, and its filtered view becomes the
        // fourth listener single.
        Provider2 stateBridge = Provider2.of(new BridgeFactory(holderValue, stateLink, (byte) 2));
        FilterProvider stateFilter = new FilterProvider(stateBridge, (byte) 20);
        List listenerSingles = new ArrayList<>(4);
        List listenerCollections = new ArrayList<>(2);
        listenerSingles.add(config.listenerBinding);
        listenerCollections.add(config.listenerBindings);
        listenerCollections.add(config.listenerExtraBindings);
        listenerSingles.add(reporterExecutor);
        listenerSingles.add(resultFilter);
        listenerSingles.add(stateFilter);
        ProviderSetFactory listenerSet = new ProviderSetFactory(listenerSingles, listenerCollections);
        // listenerSetProvider is needed before the presenter and also before listenerLink, which
        // feeds the callback set.
        this.listenerSetProvider = Provider2.of(new SetBindingFactory(listenerSet, (byte) 4));
        SharedSource loadSource = module.sharedSource;
        Provider2 connectionProvider = module.connectionProvider;
        Provider2 networkProvider = module.networkProvider;
        Provider2 timeProvider = module.timeProvider;
        Provider2 result = this.resultProvider;
        Provider2 listeners = this.listenerSetProvider;
        // loadProvider is separate from loadGroup. Its filtered views (12, 13, 9, 11, 7) feed the
        // observer, tracker, progress and watcher sets and the extra set of listenerGroupProvider.
        Provider2 loadProvider = Provider2.of(new LoadFactory(loadSource, connectionProvider, networkProvider, holderOptions, holderValue, timeProvider, defaultSource));
        Provider2 loadObservers = Provider2.of(new FilterProvider(loadProvider, (byte) 12));
        Provider2 reporterObservers = Provider2.of(new ProviderFactory(reporter, sharedExecutor, (byte) 9));
        Provider2 versionProvider = module.versionProvider;
        FlagSource flagSource = config.flagSource;
        // settings combines the module version with config.flagSource, and its filtered view is
        // added as a collection input of the observer set.
        Provider2 settings = Provider2.of(new SettingsFactory(versionProvider, flagSource, (byte) 0));
        Provider2 settingsObservers = Provider2.of(new FilterProvider(settings, (byte) 10));
        FilterProvider resultObservers = new FilterProvider(result, (byte) 0);
        List observerSingles = new ArrayList<>(5);
        List observerCollections = new ArrayList<>(3);
        observerSingles.add(config.observerBinding);
        observerSingles.add(config.observerExtraBinding);
        observerCollections.add(config.observerBindings);
        observerCollections.add(config.observerExtraBindings);
        observerSingles.add(loadObservers);
        observerSingles.add(reporterObservers);
        observerCollections.add(settingsObservers);
        observerSingles.add(resultObservers);
        ProviderSetFactory observerSet = new ProviderSetFactory(observerSingles, observerCollections);
        this.observerSetProvider = Provider2.of(new SetBindingFactory(observerSet, (byte) 0));
        SharedSource sessionSource = module.sharedSource;
        SharedSource sessionLocal = module.localSource;
        Provider2 sessionNetwork = module.networkProvider;
        Provider2 observers = this.observerSetProvider;
        // sessionRequestProvider has to exist first because the next line passes it into
        // bindingValueProvider.
        this.sessionRequestProvider = Provider2.of(new RequestFactory(sessionSource, sessionLocal, holderValue, hostFactory, sessionNetwork, (byte) 12));
        this.bindingValueProvider = Provider2.of(new RequestFactory(sessionSource, hostFactory, holderValue, sessionLocal, this.sessionRequestProvider, (byte) 2));
        // bindingValueProvider is used here in the tracker set, later through hostBindingLink in
        // the main set, and again directly in buildDefaultBindings.
        LinkedProvider bindingLink = new LinkedProvider(this.bindingValueProvider, (byte) 14);
        ComponentFactory2 hostNetwork = new ComponentFactory2(hostFactory, sessionNetwork, holderValue, (byte) 2);
        InstanceProvider hostNetworkInstance = new InstanceProvider(hostNetwork, (byte) 6);
        Provider2 loadTrackers = Provider2.of(new FilterProvider(loadProvider, (byte) 13));
        Provider2 reporterTrackers = Provider2.of(new ProviderFactory(reporter, sharedExecutor, (byte) 12));
        Provider2 bindingValue = this.bindingValueProvider;
        LinkedProvider loadLink = new LinkedProvider(loadGroup, (byte) 19);
        FilterProvider resultTrackers = new FilterProvider(result, (byte) 3);
        Provider2 requestTrackers = Provider2.of(new ProviderFactory(request, supplier, (byte) 3));
        // The tracker set has eight singles and three collections: two from the config, and the
        // rest from the binding link, host network, load, reporter, loadGroup, result and request
        // sources.
        List trackerSingles = new ArrayList<>(8);
        List trackerCollections = new ArrayList<>(3);
        trackerSingles.add(config.trackerBinding);
        trackerSingles.add(config.trackerExtraBinding);
        trackerCollections.add(config.trackerBindings);
        trackerCollections.add(config.trackerExtraBindings);
        trackerSingles.add(bindingLink);
        trackerSingles.add(hostNetworkInstance);
        trackerSingles.add(loadTrackers);
        trackerSingles.add(reporterTrackers);
        trackerSingles.add(loadLink);
        trackerSingles.add(resultTrackers);
        trackerCollections.add(requestTrackers);
        ProviderSetFactory trackerSet = new ProviderSetFactory(trackerSingles, trackerCollections);
        this.trackerSetProvider = Provider2.of(new SetBindingFactory(trackerSet, (byte) 2));
        FilterProvider resultHandlers = new FilterProvider(result, (byte) 6);
        List handlerSingles = new ArrayList<>(1);
        List handlerCollections = new ArrayList<>(1);
        handlerCollections.add(config.handlerBindings);
        handlerSingles.add(resultHandlers);
        ProviderSetFactory handlerSet = new ProviderSetFactory(handlerSingles, handlerCollections);
        this.handlerProvider = Provider2.of(new SetBindingFactory(handlerSet, (byte) 19));
        Provider2 controllerDevice = module.deviceProvider;
        // deviceSource pairs holderValue with the module device provider, and its link is the only
        // single in the controller set.
        Provider2 deviceSource = Provider2.of(new SourceFactory(holderValue, controllerDevice));
        LinkedProvider deviceLink = new LinkedProvider(deviceSource, (byte) 29);
        List controllerSingles = new ArrayList<>(1);
        List controllerCollections = new ArrayList<>(1);
        controllerCollections.add(config.controllerBindings);
        controllerSingles.add(deviceLink);
        ProviderSetFactory controllerSet = new ProviderSetFactory(controllerSingles, controllerCollections);
        this.controllerProvider = Provider2.of(new SetBindingFactory(controllerSet, (byte) 21));
        Provider2 reporterMonitors = Provider2.of(new ProviderFactory(reporter, sharedExecutor, (byte) 16));
        List monitorSingles = new ArrayList<>(1);
        List monitorCollections = new ArrayList<>(1);
        monitorCollections.add(config.monitorBindings);
        monitorSingles.add(reporterMonitors);
        ProviderSetFactory monitorSet = new ProviderSetFactory(monitorSingles, monitorCollections);
        this.monitorSetProvider = Provider2.of(new SetBindingFactory(monitorSet, (byte) 20));
        Provider2 reporterStates = Provider2.of(new ProviderFactory(reporter, sharedExecutor, (byte) 13));
        LinkedProvider loadStates = new LinkedProvider(loadGroup, (byte) 20);
        List stateSingles = new ArrayList<>(2);
        List stateCollections = new ArrayList<>(1);
        stateCollections.add(config.stateBindings);
        stateSingles.add(reporterStates);
        stateSingles.add(loadStates);
        ProviderSetFactory stateSet = new ProviderSetFactory(stateSingles, stateCollections);
        // stateSetProvider and progressSetProvider (below) stay local. They are consumed only by
        // clientValueProvider together with trackerSetProvider, so all three must be built before
        // it.
        Provider2 stateSetProvider = Provider2.of(new SetBindingFactory(stateSet, (byte) 8));
        Provider2 loadProgress = Provider2.of(new FilterProvider(loadProvider, (byte) 9));
        FilterProvider resultProgress = new FilterProvider(result, (byte) 5);
        Provider2 monitors = this.monitorSetProvider;
        List progressSingles = new ArrayList<>(2);
        List progressCollections = new ArrayList<>(1);
        progressCollections.add(config.progressBindings);
        progressSingles.add(loadProgress);
        progressSingles.add(resultProgress);
        ProviderSetFactory progressSet = new ProviderSetFactory(progressSingles, progressCollections);
        Provider2 progressSetProvider = Provider2.of(new SetBindingFactory(progressSet, (byte) 10));
        Provider2 handlers = this.handlerProvider;
        // clientValueProvider is linked later into the watcher set, the main set (through host)
        // and the context set, and it is resolved in buildDefaultBindings.
        this.clientValueProvider = Provider2.of(new ClientValueFactory(holderValue, this.trackerSetProvider, stateSetProvider, progressSetProvider, (byte) 2));
        this.extraBindingProvider = Provider2.of(new FilterProvider(sourceProvider, (byte) 15));
        Provider2 listenerLink = Provider2.of(new LinkedProvider(listeners, (byte) 18));
        FilterProvider listenerCallbacks = new FilterProvider(listenerLink, (byte) 8);
        Provider2 reporterCallbacks = Provider2.of(new ProviderFactory(reporter, sharedExecutor, (byte) 14));
        List callbackSingles = new ArrayList<>(2);
        List callbackCollections = new ArrayList<>(1);
        callbackCollections.add(config.callbackBindings);
        callbackSingles.add(listenerCallbacks);
        callbackSingles.add(reporterCallbacks);
        ProviderSetFactory callbackSet = new ProviderSetFactory(callbackSingles, callbackCollections);
        this.callbackSetProvider = Provider2.of(new SetBindingFactory(callbackSet, (byte) 9));
        // Collections.EMPTY_LIST is immutable, so the logger set can take no singles unless this
        // list is replaced. extraCollections further down follows the same rule.
        List loggerSingles = Collections.EMPTY_LIST;
        List loggerCollections = new ArrayList<>(1);
        loggerCollections.add(config.loggerBindings);
        ProviderSetFactory loggerSet = new ProviderSetFactory(loggerSingles, loggerCollections);
        this.loggerSetProvider = Provider2.of(new SetBindingFactory(loggerSet, (byte) 24));
        LinkedProvider clientLink = new LinkedProvider(this.clientValueProvider, (byte) 12);
        Provider2 loadWatchers = Provider2.of(new FilterProvider(loadProvider, (byte) 11));
        List watcherSingles = new ArrayList<>(1);
        Provider2 callbacks = this.callbackSetProvider;
        List watcherCollections = new ArrayList<>(1);
        // Here the client link is a collection input and the load view is the single, which is the
        // opposite of most other sets.
        watcherCollections.add(clientLink);
        watcherSingles.add(loadWatchers);
        ProviderSetFactory watcherSet = new ProviderSetFactory(watcherSingles, watcherCollections);
        this.watcherSetProvider = Provider2.of(new SetBindingFactory(watcherSet, (byte) 13));
        Provider2 reporterGroup = Provider2.of(new ProviderFactory(reporter, sharedExecutor, (byte) 11));
        FilterProvider resultGroup = new FilterProvider(result, (byte) 2);
        List groupSingles = new ArrayList<>(2);
        List groupCollections = new ArrayList<>(1);
        groupCollections.add(config.groupBindings);
        groupSingles.add(reporterGroup);
        groupSingles.add(resultGroup);
        ProviderSetFactory groupSet = new ProviderSetFactory(groupSingles, groupCollections);
        // Not wrapped in Provider2.of. It goes straight into listenerGroupProvider with the extra
        // set and the module scheduler.
        SetBindingFactory groupSetBinding = new SetBindingFactory(groupSet, (byte) 1);
        Provider2 loadGroupWatchers = Provider2.of(new FilterProvider(loadProvider, (byte) 7));
        List extraSingles = new ArrayList<>(1);
        List extraCollections = Collections.EMPTY_LIST;
        extraSingles.add(loadGroupWatchers);
        ProviderSetFactory extraSet = new ProviderSetFactory(extraSingles, extraCollections);
        Provider2 groupScheduler = module.schedulerProvider;
        this.listenerGroupProvider = Provider2.of(new ComponentFactory2(groupSetBinding, extraSet, groupScheduler, (byte) 6));
        LinkedProvider hostClientLink = new LinkedProvider(host, this.clientValueProvider, (byte) 13);
        LinkedProvider hostBindingLink = new LinkedProvider(host, bindingValue, (byte) 15);
        Provider2 bindingContext = config.contextProvider;
        SharedSource bindingLocal = module.localSource;
        FlagSource bindingFlags = config.flagSource;
        Provider2 clientValue = this.clientValueProvider;
        Provider2 controllers = this.controllerProvider;
        BindingFactory hostBindings = new BindingFactory(host, bindingContext, bindingLocal, holderValue, bindingFlags);
        FilterProvider resultBindings = new FilterProvider(result, (byte) 4);
        // Nine singles and five collections: the config primary, secondary, auxiliary, optional
        // and fallback bindings and its core, shared, module and plugin collections, plus
        // host-linked client and binding values, hostBindings, extraBindingProvider and the result
        // view.
        List mainSingles = new ArrayList<>(9);
        List mainCollections = new ArrayList<>(5);
        mainSingles.add(config.primaryBinding);
        mainCollections.add(config.coreBindings);
        mainSingles.add(config.secondaryBinding);
        mainSingles.add(config.auxiliaryBinding);
        mainCollections.add(config.sharedBindings);
        mainCollections.add(config.moduleBindings);
        mainCollections.add(config.pluginBindings);
        mainSingles.add(config.optionalBinding);
        mainSingles.add(config.fallbackBinding);
        mainCollections.add(hostClientLink);
        mainSingles.add(hostBindingLink);
        mainSingles.add(hostBindings);
        mainSingles.add(this.extraBindingProvider);
        mainSingles.add(resultBindings);
        ProviderSetFactory mainSet = new ProviderSetFactory(mainSingles, mainCollections);
        // The assembled main set reaches ControllerFactory only through hostBridge and is not
        // exposed as a field.
        BridgeFactory hostBridge = new BridgeFactory(host, mainSet, (byte) 3);
        ValueProvider holderSource = new ValueProvider(params, (byte) 1);
        Provider2 cacheSourceProvider = config.cacheSourceProvider;
        Provider2 nameProvider = config.nameProvider;
        // paramsRequest reads params through three ValueProvider views (tags 0, 1 and 2) and
        // combines them with the config cache source and name.
        RequestFactory paramsRequest = new RequestFactory(holderValue, holderSource, cacheSourceProvider, holderState, nameProvider, (byte) 5);
        List componentSingles = new ArrayList<>(1);
        List componentCollections = new ArrayList<>(1);
        componentCollections.add(config.componentBindings);
        componentSingles.add(config.componentBinding);
        ProviderSetFactory componentSet = new ProviderSetFactory(componentSingles, componentCollections);
        SetBindingFactory componentSetBinding = new SetBindingFactory(componentSet, (byte) 6);
        AdapterSource adapterSource = config.adapterSource;
        Provider2 storageProvider = module.storageProvider;
        // ControllerFactory receives the same rendererProvider, reporterProvider, handlerProvider
        // and cacheProvider that createController resolves by hand.
        ControllerFactory controllerFactory = new ControllerFactory(holderOptions, holderValue, renderer, hostBridge, adapterSource, paramsRequest, reporter, componentSetBinding, handlers, cache, storageProvider);
        HolderFactory hostView = new HolderFactory(host, (byte) 1);
        HolderFactory hostData = new HolderFactory(host, (byte) 2);
        // Created empty because mainFactory needs the delegate as an input, while the delegate's
        // own target below needs mainInstance, which wraps mainFactory. setDelegate must therefore
        // come after mainInstance is built.
        this.mainDelegate = new DelegateProvider();
        Provider2 mainContext = config.contextProvider;
        EventSource eventSource = config.eventSource;
        Provider2 mainExecutor = module.executorProvider;
        MainFactory mainFactory = new MainFactory(controllerFactory, mainContext, hostView, hostLoader, hostFactory, hostData, eventSource, controllers, this.mainDelegate, mainExecutor);
        InstanceProvider mainInstance = new InstanceProvider(mainFactory, (byte) 5);
        EventSource mainEventSource = config.mainEventSource;
        FlagSource mainFlags = config.flagSource;
        Provider2 mainNetwork = module.networkProvider;
        DelegateProvider.setDelegate(this.mainDelegate, new RequestFactory(mainContext, mainEventSource, mainFlags, mainInstance, mainNetwork));
        LinkedProvider clientContext = new LinkedProvider(clientValue, (byte) 16);
        // sharedSource and flagSource are the locals read earlier from module.sharedSource and
        // config.flagSource.
        ViewFactory viewFactory = new ViewFactory(sharedSource, flagSource, (byte) 0);
        Provider2 viewProvider = Provider2.of(new InstanceProvider(viewFactory, (byte) 10));
        LinkedProvider viewLink = new LinkedProvider(viewProvider, (byte) 17);
        BridgeFactory executorBridge = new BridgeFactory(hostFactory, sharedExecutor, (byte) 8);
        InstanceProvider executorInstance = new InstanceProvider(executorBridge, (byte) 7);
        Provider2 requestContexts = Provider2.of(new ProviderFactory(request, supplier, (byte) 5));
        List contextSingles = new ArrayList<>(1);
        List contextCollections = new ArrayList<>(4);
        contextCollections.add(config.contextBindings);
        contextCollections.add(clientContext);
        contextSingles.add(viewLink);
        contextCollections.add(executorInstance);
        contextCollections.add(requestContexts);
        ProviderSetFactory contextSet = new ProviderSetFactory(contextSingles, contextCollections);
        Provider2 groupContext = config.contextProvider;
        // contextGroupProvider combines the config context with the context set and holderValue,
        // and it is handed to the presenter.
        this.contextGroupProvider = Provider2.of(new ComponentFactory2(groupContext, contextSet, holderValue, (byte) 8));
        // localGroup and localContext are built from the same config context and the module
        // localSource, and both are passed to the presenter.
        Provider2 localGroup = Provider2.of(new ComponentFactory2(groupContext, localSource, holderValue, (byte) 5));
        Provider2 localContext = Provider2.of(new ProviderFactory(groupContext, localGroup, (byte) 8));
        EventChannel eventChannel = config.eventChannel;
        InstanceProvider channelInstance = new InstanceProvider(eventChannel, (byte) 8);
        List channelSingles = new ArrayList<>(1);
        List channelCollections = new ArrayList<>(1);
        channelCollections.add(config.channelBindings);
        channelSingles.add(channelInstance);
        ProviderSetFactory channelSet = new ProviderSetFactory(channelSingles, channelCollections);
        // The channel set wraps config.eventChannel as its one single next to
        // config.channelBindings.
        Provider2 channelSetProvider = Provider2.of(new SetBindingFactory(channelSet, (byte) 12));
        Provider2 presenterClock = module.clockProvider;
        Provider2 presenterNetwork = module.networkProvider;
        Provider2 presenterScheduler = module.schedulerProvider;
        Provider2 presenterRequest = Provider2.of(new RequestFactory(holderOptions, holderValue, presenterClock, presenterNetwork, presenterScheduler));
        Provider2 presenterOptions = config.presenterOptions;
        Provider2 presenterState = config.presenterState;
        Provider2 presenterExecutor = module.executorProvider;
        Provider2 presenterEvents = module.eventsProvider;
        Provider2 presenterTime = module.timeProvider;
        Provider2 presenterDevice = module.deviceProvider;
        Provider2 presenterStorage = module.storageProvider;
        // Built last because it consumes most of what came before: the observer, listener,
        // callback, monitor and channel sets, contextGroupProvider, requestProvider, optionsGroup,
        // sharedDefaults and presenterRequest.
        this.presenterProvider = Provider2.of(new PresenterFactory(observers, listeners, presenterOptions, callbacks, presenterState, presenterExecutor, this.contextGroupProvider, request, localContext, localGroup, presenterEvents, channelSetProvider, presenterTime, presenterDevice, presenterNetwork, monitors, optionsGroup, sharedDefaults, presenterStorage, presenterRequest));
    }

    /**
     * Resolves providers at once with get() and collects concrete Binding objects in a fixed
     * order, then lets the host turn the finished set into a registry. Each call resolves every
     * provider again through get().
     */
    public final BindingRegistry buildDefaultBindings() {
        // 14 equals the number of add and addAll calls below, counting the one with the empty set.
        BindingSetBuilder builder = BindingSet.builder(14);
        AppComponent config = this.config;
        builder.add((Binding) config.primaryBinding.get());
        builder.addAll((Iterable) config.coreBindings.get());
        builder.add((Binding) config.secondaryBinding.get());
        builder.add((Binding) config.auxiliaryBinding.get());

        ConfigValue configValue = (ConfigValue) config.configValueProvider.get();
        ConnectionListener main = ListenerConstants.MAIN;
        Checks.checkNotNull(main);
        // Config-derived bindings are looked up for the MAIN listener, and the result is
        // null-checked before it is added.
        Set configBindings = ConfigSource.bindingsFor(configValue, main);
        Checks.checkNotNull(configBindings);

        builder.addAll(configBindings);
        builder.addAll(config.taskExecutor.defaultBindings);

        Set emptySet = Collections.EMPTY_SET;
        Checks.checkNotNull(emptySet);
        builder.addAll(emptySet);

        builder.add((Binding) config.optionalBinding.get());
        builder.add((Binding) config.fallbackBinding.get());

        ClientValue clientValue = (ClientValue) clientValueProvider.get();
        ConnectionListener side = ListenerConstants.SIDE;
        // The client value goes in as a one-element set under SIDE, while the binding value below
        // is tagged EXTRA.
        Set clientBindings = Collections.singleton(new Binding(clientValue, side));
        Checks.checkNotNull(clientBindings);

        builder.addAll(clientBindings);
        BindingValue bindingValue = (BindingValue) bindingValueProvider.get();
        builder.add(new Binding(bindingValue, ListenerConstants.EXTRA));

        Context context = (Context) config.contextProvider.get();
        AppContext appContext = config.appContext;
        AppInfo appInfo = module.appHolder.appInfo;
        Checks.checkNotNull(appInfo);
        PrimarySource primarySource = (PrimarySource) this.params.primarySource;
        Checks.checkNotNull(primarySource);
        ContextValue contextValue = (ContextValue) appContext.contextValue;
        Checks.checkNotNull(contextValue);
        // Every input except the context is null-checked first: module appInfo,
        // params.primarySource and appContext.contextValue.
        builder.add(new Binding(new AppBindingValue(context, appInfo, primarySource, contextValue, (byte) 0), side));

        builder.add((Binding) extraBindingProvider.get());

        ResultHolder resultHolder = (ResultHolder) resultProvider.get();
        // The resolved result holder is registered under MAIN, the same listener used for the
        // config bindings.
        builder.add(new Binding(resultHolder, main));

        BindingSet bindings = builder.build();
        return this.host.createRegistry(bindings);
    }

    /**
     * Resolves everything one MainController needs. It null-checks the request context and primary
     * source from params, builds a fresh default registry, assembles ReportParams and a two-entry
     * ElementSet, bundles the resolved services into ControllerArgs, and then adds the host's
     * params, view, data source and loader.
     */
    public final MainController createController() {
        Holder params = this.params;
        RequestContext requestContext = (RequestContext) params.requestContext;
        Checks.checkNotNull(requestContext);
        PrimarySource primarySource = (PrimarySource) params.primarySource;
        Checks.checkNotNull(primarySource);

        Renderer renderer = (Renderer) rendererProvider.get();
        // Calls buildDefaultBindings, so each controller gets a registry built by its own call.
        BindingRegistry registry = buildDefaultBindings();

        AppComponent config = this.config;
        StoragePath storagePath = config.taskExecutor.storagePath;
        String tag = (String) params.tag;
        CacheSource cacheSource = (CacheSource) config.cacheSourceProvider.get();
        RequestParams requestParams = params.createRequestParams();

        String name = (String) config.nameProvider.get();
        ReportParams reportParams = new ReportParams(primarySource, tag, cacheSource, requestParams, name);

        Reporter reporter = (Reporter) reporterProvider.get();
        TaskExecutor taskExecutor = config.taskExecutor;

        // 2 equals the addAll of the task executor's extra bindings plus the single configProvider
        // binding.
        BindingSetBuilder builder = BindingSet.builder(2);
        builder.addAll(taskExecutor.extraBindings);

        ConfigProvider configProvider = (ConfigProvider) config.configProvider.get();
        ConnectionListener main = ListenerConstants.MAIN;
        Checks.checkNotNull(main);

        builder.add(new Binding(configProvider, main));

        BindingSet bindings = builder.build();
        ElementSet elementSet = new ElementSet(bindings);
        Handler handler = (Handler) handlerProvider.get();
        Cache cache = (Cache) this.cacheProvider.get();
        ComponentParent module = this.module;
        StorageSource storageSource = (StorageSource) module.storageProvider.get();
        ControllerArgs args = new ControllerArgs(requestContext, primarySource, renderer, registry, storagePath, reportParams, reporter, elementSet, handler, cache, storageSource);

        Context context = (Context) config.contextProvider.get();
        RequestData host = this.host;
        HostParams hostParams = (HostParams) host.hostParams;
        Checks.checkNotNull(hostParams);
        // hostParams and view are null-checked, while dataSource and loader are passed through as
        // read.
        View view = (View) host.view;
        Checks.checkNotNull(view);
        DataSource dataSource = (DataSource) host.dataSource;
        Loader loader = (Loader) host.loader;
        CacheRecord cacheRecord = (CacheRecord) config.cacheHolder.cacheRecord;
        Checks.checkNotNull(cacheRecord);
        Controller controller = (Controller) controllerProvider.get();
        // mainDelegate, filled in by the constructor, is handed over wrapped by Provider2.lazy
        // instead of being resolved here.
        LazyValue lazyMain = Provider2.lazy(this.mainDelegate);
        Executor executor = (Executor) module.executorProvider.get();

        return new MainController(args, context, hostParams, view, dataSource, loader, cacheRecord, controller, lazyMain, executor);
    }
}
