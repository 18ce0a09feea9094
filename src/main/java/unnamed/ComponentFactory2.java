/*
 * One Provider3 class serves many dependency bindings. The kind byte fixed at construction picks
 * what get() builds, and each branch casts the three provider fields to the types it expects.
 * Every call builds a new object from the providers' current values, and most branches also fetch
 * the shared background executor and null-check it. Kinds 10, 12, 16, 17, 18 and 28 go to helper
 * methods. Any other unmatched value, including negatives and values above 28, falls to the
 * default SignalBundle branch.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class ComponentFactory2 implements Provider3 {
    /**
     * Their runtime types differ per kind. A provider that does not match its kind only fails,
     * with ClassCastException, when get() runs, not at construction.
     */
    public final DependencyProvider firstProvider, secondProvider, thirdProvider;

    /**
     * Picks the branch in get(); it is set once and never changes.
     */
    public final byte kind;

    public ComponentFactory2(DependencyProvider provider1, DependencyProvider provider2, DependencyProvider provider3, byte kind) {
        super();
        this.kind = kind;
        this.firstProvider = provider1;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
    }

    /**
     * Kind 10. Builds an AdPipeline from the loader and cache of the second provider, a
     * CompositeProvider. It then joins that pipeline with the first provider's loader and the
     * third provider's cache into a RequestData, all on the background executor.
     */
    public final RequestData createLoader() {
        AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
        NullChecks.checkNotNull(MY_SCHEDULER);
        AdLoader loader = ((LoaderProvider) this.firstProvider).get();
        CompositeProvider composite = (CompositeProvider) this.secondProvider;
        NullChecks.checkNotNull(MY_SCHEDULER);
        AdLoader innerLoader = ((LoaderProvider) composite.loaderProvider).get();
        ResponseCache innerCache = (ResponseCache) ((Provider2) composite.cacheProvider).get();
        AdPipeline pipeline = new AdPipeline(MY_SCHEDULER, innerLoader, innerCache, (byte) 21);
        ResponseCache cache = (ResponseCache) ((Provider2) this.thirdProvider).get();
        return new RequestData(MY_SCHEDULER, loader, pipeline, cache, (byte) 18);
    }

    /**
     * Kind 17. Combines the first provider's context, the second provider's ad request and the
     * FrameLayout held by the third provider's holder into a SignalBundle with byte variant 0.
     */
    public final SignalBundle createFrameHolder() {
        AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
        NullChecks.checkNotNull(MY_SCHEDULER);
        return new SignalBundle(MY_SCHEDULER, ((SignalsSource) this.firstProvider).context(),
                ((ContextHolder) this.secondProvider).adRequest(),
                (FrameLayout) ((ViewHolder) ((InstanceProvider) this.thirdProvider).holder).view, (byte) 0);
    }

    /**
     * Kind 18. Joins the first provider's request state, the ad request and the third provider's
     * value, cast to String, into a SignalBundle with byte variant 2.
     */
    public final SignalBundle createLinkBuilder() {
        AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
        NullChecks.checkNotNull(MY_SCHEDULER);
        return new SignalBundle(MY_SCHEDULER, (RequestState) ((Provider2) this.firstProvider).get(),
                ((ContextHolder) this.secondProvider).adRequest(), (String) this.thirdProvider.get(), (byte) 2);
    }

    /**
     * Kind 28. Uses the four-argument SignalBundle constructor with the held FrameLayout, a
     * context and the third provider's set.
     */
    public final SignalBundle createLayoutHolder() {
        AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
        NullChecks.checkNotNull(MY_SCHEDULER);
        return new SignalBundle(MY_SCHEDULER, (FrameLayout) ((ViewHolder) ((InstanceProvider) this.firstProvider).holder).view,
                (Context) ((Provider2) this.secondProvider).get(),
                ((ProviderSet) this.thirdProvider).get());
    }

    /**
     * Kind 16. Gathers the first provider's scheduled executor service and both the background and
     * lightweight executors. It adds a SignalCollector bound to the second provider's context and
     * the third provider wrapped by Provider2.lazy, then builds a ScheduledWorker.
     */
    public final ScheduledWorker createScheduledWorker() {
        ScheduledExecutorService service = (ScheduledExecutorService) ((Provider2) this.firstProvider).get();
        AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
        NullChecks.checkNotNull(MY_SCHEDULER);
        AdExecutor secondaryScheduler = AdExecutors.LIGHTWEIGHT;
        NullChecks.checkNotNull(secondaryScheduler);
        Context context = ((SignalModule) this.secondProvider).source.context();
        NullChecks.checkNotNull(MY_SCHEDULER);
        SignalCollector collector = new SignalCollector(context, MY_SCHEDULER, (byte) 1);
        LazyValue lazyFactory = Provider2.lazy((RequestFactory) this.thirdProvider);
        return new ScheduledWorker(service, MY_SCHEDULER, secondaryScheduler, collector, lazyFactory, (byte) 12);
    }

    /**
     * Kind 12. Returns a set holding at most one listener entry. When the clearcut logging flag is
     * true, it builds a logger, stamps the identifier into the logger's pending event and wraps
     * the logger with the listener map into one entry on the background executor. Otherwise the
     * set is empty.
     */
    private Object createSingletonSet() {
        String identifier = ((AdRequestStub) ((ComponentHolder) this.firstProvider).component.config).identifier;
        NullChecks.checkNotNull(identifier);
        Context context = ((SignalsSource) this.secondProvider).context();
        AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
        NullChecks.checkNotNull(MY_SCHEDULER);
        Map listeners = ((ServiceMap) this.thirdProvider).get();
        FeatureFlag flag = FeatureFlags.CLEARCUT_LOGGING;
        Set listenerSet;
        // The flag value is cast to Boolean and unboxed, so a null stored value would throw
        // NullPointerException here.
        if ((Boolean) FlagStore.INSTANCE.values.read(flag)) {
            ClearcutLogger logger = new ClearcutLogger(new LoggerContext(context, (byte) 8));
            // The work happens under the logger's lock and only if the logger is enabled. A
            // NullPointerException while preparing or setting the identifier is reported under
            // that key and swallowed, so the listener entry is still created.
            synchronized (logger) {
                if (logger.enabled) {
                    try {
                        BaseRequest baseRequest = logger.builder;
                        baseRequest.prepare();
                        ((LogEvent) baseRequest.message).setIdentifier(identifier);
                    } catch (NullPointerException e) {
                        AdServices.INSTANCE.errorReporter.report("AdMobClearcutLogger.modify", e);
                    }
                }
            }
            ClearcutListener listener = new ClearcutListener(logger, listeners);
            listenerSet = Collections.singleton(new ListenerEntry(listener, MY_SCHEDULER));
        } else {
            listenerSet = Collections.emptySet();
        }
        NullChecks.checkNotNull(listenerSet);
        return listenerSet;
    }

    @Override
    public final Object get() {
        Object obj;
        switch (this.kind) {
            // Builds a SessionTracker from the device state held by the second LazyProvider.
            case 0: {
                TimeSource clock = (TimeSource) ((LazyProvider) this.firstProvider).instance;
                DeviceState deviceState = (DeviceState) ((LazyProvider) this.secondProvider).instance;
                AdSession session = (AdSession) ((LazyProvider) this.thirdProvider).instance;
                obj = new SessionTracker(deviceState);
                return obj;
            }
            // Each call gets a new random UUID as its id. isNative is true only for the exact
            // string "native"; a null format gives false instead of throwing.
            case 1: {
                VersionInfo versionInfo = ((SignalsSource) this.firstProvider).versionInfo();
                JSONObject json = (JSONObject) ((Provider2) this.secondProvider).get();
                String format = (String) this.thirdProvider.get();
                boolean isNative = "native".equals(format);
                AdUtilities utilities = AdServices.INSTANCE.utilities;
                String id = UUID.randomUUID().toString();
                obj = new AdResponseInfo(id, versionInfo, format, json, isNative);
                return obj;
            }
            case 2: {
                AdController controller = (AdController) ((AdModule) this.firstProvider).owner.controller;
                EventReporter reporter = (EventReporter) ((Provider2) this.secondProvider).get();
                PrimarySource adConfig = ((ValueSupplier) this.thirdProvider).adConfig();
                obj = new AdPresenter(controller, reporter, adConfig);
                return obj;
            }
            // Draws a request id from the shared counter. Under the counter's lock it takes the
            // current BigInteger as a decimal string, advances the counter by one and records that
            // string as lastValue. This gives distinct ids to callers that go through this lock.
            // For example, a counter at 41 yields "41" and leaves nextValue 42 and lastValue "41".
            case 3: {
                TimeSource clock = (TimeSource) ((Provider2) this.firstProvider).get();
                AdRequestInfo adRequestInfo = ((ValueProvider) this.secondProvider).requestInfo();
                String adUnit = ((ContextHolder) this.thirdProvider).adRequest().adUnit;
                RequestCounter counter = adRequestInfo.counter;
                String requestId;
                synchronized (counter) {
                    requestId = ((BigInteger) counter.nextValue).toString();
                    counter.nextValue = ((BigInteger) counter.nextValue).add(BigInteger.ONE);
                    counter.lastValue = requestId;
                }
                obj = new RequestIdentity(clock, adRequestInfo, requestId, adUnit);
                return obj;
            }
            // Builds AdContextInfo from a context, the version info and the ad request, with byte
            // variant 0.
            case 4: {
                Context context = (Context) ((Provider2) this.firstProvider).get();
                VersionInfo versionInfo = ((SignalsSource) this.secondProvider).versionInfo();
                AdRequestParams adRequest = ((ContextHolder) this.thirdProvider).adRequest();
                obj = new AdContextInfo(context, versionInfo, adRequest, (byte) 0);
                return obj;
            }
            // Returns null when the ad config has no tracking config. Otherwise it builds a
            // TrackingSession, with a null source name when the config has no source.
            case 5: {
                Context context = (Context) ((Provider2) this.firstProvider).get();
                VersionInfo versionInfo = ((SignalsSource) this.secondProvider).versionInfo();
                PrimarySource pism = ((ValueSupplier) this.thirdProvider).adConfig();
                TrackingConfig cvpi = pism.tracking;
                obj = null;
                if (cvpi != null) {
                    SourceInfo source = pism.source;
                    String sourceName = null;
                    if (source != null) {
                        sourceName = source.name;
                    }
                    obj = new TrackingSession(context, versionInfo, cvpi, sourceName);
                }
                return obj;
            }
            // Wraps the first provider's listener set in a ListenerGroup and pairs it with the
            // dispatcher set, the background executor and the scheduled service.
            case 6: {
                Set listeners = ((ListenerSetProvider) this.firstProvider).listeners.get();
                ListenerGroup group = new ListenerGroup(listeners);
                Set dispatchers = ((ProviderSet) this.secondProvider).get();
                AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
                NullChecks.checkNotNull(MY_SCHEDULER);
                ScheduledExecutorService service = (ScheduledExecutorService) ((Provider2) this.thirdProvider).get();
                obj = new ListenerDispatcher(group, dispatchers, MY_SCHEDULER, service);
                return obj;
            }
            case 7: {
                Set handlers = ((ProviderSet) this.firstProvider).get();
                PrimarySource adConfig = ((ValueSupplier) this.secondProvider).adConfig();
                ResponseInfo responseInfo = ((ValueSupplier) this.thirdProvider).responseInfo();
                obj = new ResponseHandler(handlers, adConfig, responseInfo);
                return obj;
            }
            case 8: {
                Context context = (Context) ((Provider2) this.firstProvider).get();
                Set listeners = ((ProviderSet) this.secondProvider).get();
                PrimarySource adConfig = ((ValueSupplier) this.thirdProvider).adConfig();
                obj = new ContextListener(context, listeners, adConfig);
                return obj;
            }
            // The orientation info comes from an optional provider's delegate. When it is absent,
            // the call fails in NullChecks.checkNotNull before anything is built.
            case 9: {
                AdResponse adResponseParcel = ((InstanceProvider) this.firstProvider).response();
                OrientationInfo activityOrientationInfo = (OrientationInfo) ((OptionalProvider) this.secondProvider).delegate.get();
                NullChecks.checkNotNull(activityOrientationInfo);
                Executor adWorkerExecutor = (Executor) ((Provider2) this.thirdProvider).get();
                AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
                NullChecks.checkNotNull(MY_SCHEDULER);
                obj = new ResponseProcessor(adResponseParcel, activityOrientationInfo, adWorkerExecutor, MY_SCHEDULER);
                return obj;
            }
            case 10: {
                obj = createLoader();
                return obj;
            }
            // Picks a format provider by the request's format type: 0 throws NullPointerException,
            // 1 uses the first provider, and any other value uses the second. The pre-decrement
            // turns 1 into 0 before the test; for example, type 2 becomes 1 and selects the second
            // provider.
            case 11: {
                int formatType = ((ContextHolder) this.thirdProvider).adRequest().formatInfo.type;
                if (formatType == 0) {
                    throw new NullPointerException();
                }
                obj = --formatType != 0 ? ((FormatProvider) this.secondProvider).create() : ((FormatProvider) this.firstProvider).create();
                return obj;
            }
            case 12: {
                obj = createSingletonSet();
                return obj;
            }
            // Joins the cache, the signal set and the clock into a SignalAggregator.
            case 13: {
                ResponseCache cache = (ResponseCache) ((Provider2) this.firstProvider).get();
                Set signals = ((ProviderSet) this.secondProvider).get();
                TimeSource clock = (TimeSource) ((Provider2) this.thirdProvider).get();
                obj = new SignalAggregator(cache, signals, clock);
                return obj;
            }
            // The second provider is a ContextVersionPair whose own context and version providers
            // feed a new AdPipeline. Signal options use byte variant 2.
            case 14: {
                AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
                NullChecks.checkNotNull(MY_SCHEDULER);
                TimeProvider clock = (TimeProvider) this.firstProvider.get();
                ContextVersionPair requestBuilder2 = (ContextVersionPair) this.secondProvider;
                Context context = (Context) requestBuilder2.contextProvider.get();
                VersionInfo pmgi = (VersionInfo) requestBuilder2.versionProvider.get();
                AdPipeline pipeline = new AdPipeline(context, pmgi);
                SignalOptions options = new SignalOptions((byte) 2);
                Context signalContext = ((SignalsSource) this.thirdProvider).context();
                obj = new SignalRequest(MY_SCHEDULER, clock, pipeline, options, signalContext);
                return obj;
            }
            // The activity is held through a WeakReference. Only the reference is null-checked,
            // not the object it refers to, which may already be gone.
            case 15: {
                Context context = ((SignalsSource) this.firstProvider).context();
                WeakReference activityRef = ((SignalsSource) this.secondProvider).module.activityRef;
                NullChecks.checkNotNull(activityRef);
                ViewSignals viewSignals = (ViewSignals) ((Provider2) this.thirdProvider).get();
                AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
                NullChecks.checkNotNull(MY_SCHEDULER);
                obj = new ViewSignalTask(context, activityRef, viewSignals, MY_SCHEDULER);
                return obj;
            }
            case 16: {
                obj = createScheduledWorker();
                return obj;
            }
            case 17: {
                obj = createFrameHolder();
                return obj;
            }
            case 18: {
                obj = createLinkBuilder();
                return obj;
            }
            // Cases 19 to 27 share one shape: a signal source wrapped in a TimedSignal, with the
            // clock from the second provider, the background executor and the reporter from the
            // third. They differ only in the source and the timeout. Timeouts are read from
            // SignalTimeouts on every call and unboxed from Long, except in cases 20 and 23.
            case 19: {
                SignalModule module = (SignalModule) this.firstProvider;
                AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
                NullChecks.checkNotNull(MY_SCHEDULER);
                Context context = module.source.context();
                ContextSignalTask task = new ContextSignalTask(context, MY_SCHEDULER);
                TimeSource clock = (TimeSource) ((Provider2) this.secondProvider).get();
                NullChecks.checkNotNull(MY_SCHEDULER);
                EventReporter reporter = (EventReporter) ((Provider2) this.thirdProvider).get();
                long timeout = (Long) SignalTimeouts.CONTEXT_SIGNAL_TIMEOUT.value();
                obj = new TimedSignal(task, timeout, clock, MY_SCHEDULER, reporter);
                return obj;
            }
            // Instead of a configured timeout, this case passes Integer.MAX_VALUE widened to long,
            // which is 2147483647.
            case 20: {
                Context context = ((SignalModule) this.firstProvider).source.context();
                AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
                NullChecks.checkNotNull(MY_SCHEDULER);
                SignalTask task = new SignalTask(context, MY_SCHEDULER, (byte) 5);
                TimeSource clock = (TimeSource) ((Provider2) this.secondProvider).get();
                NullChecks.checkNotNull(MY_SCHEDULER);
                EventReporter reporter = (EventReporter) ((Provider2) this.thirdProvider).get();
                obj = new TimedSignal(task, (long) Integer.MAX_VALUE, clock, MY_SCHEDULER, reporter);
                return obj;
            }
            // The network status is read from the module's status provider on every call, so each
            // TimedSignal sees the status current at build time.
            case 21: {
                NetworkModule module = (NetworkModule) this.firstProvider;
                AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
                NullChecks.checkNotNull(MY_SCHEDULER);
                Context context = module.source.context();
                NetworkStatus status = (NetworkStatus) module.statusProvider.get();
                NetworkSignalTask task = new NetworkSignalTask(MY_SCHEDULER, context, status);
                TimeSource clock = (TimeSource) ((Provider2) this.secondProvider).get();
                NullChecks.checkNotNull(MY_SCHEDULER);
                EventReporter reporter = (EventReporter) ((Provider2) this.thirdProvider).get();
                long timeout = (Long) SignalTimeouts.NETWORK_SIGNAL_TIMEOUT.value();
                obj = new TimedSignal(task, timeout, clock, MY_SCHEDULER, reporter);
                return obj;
            }
            case 22: {
                SignalProducer producer = ((FactoryProvider) this.firstProvider).create();
                TimeSource clock = (TimeSource) ((Provider2) this.secondProvider).get();
                AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
                NullChecks.checkNotNull(MY_SCHEDULER);
                EventReporter reporter = (EventReporter) ((Provider2) this.thirdProvider).get();
                long timeout = (Long) SignalTimeouts.FACTORY_SIGNAL_TIMEOUT.value();
                obj = new TimedSignal(producer, timeout, clock, MY_SCHEDULER, reporter);
                return obj;
            }
            // Like case 20, this case uses Integer.MAX_VALUE instead of a configured timeout.
            case 23: {
                SignalProducer producer = ((SignalFactory) this.firstProvider).create();
                TimeSource clock = (TimeSource) ((Provider2) this.secondProvider).get();
                AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
                NullChecks.checkNotNull(MY_SCHEDULER);
                EventReporter reporter = (EventReporter) ((Provider2) this.thirdProvider).get();
                obj = new TimedSignal(producer, (long) Integer.MAX_VALUE, clock, MY_SCHEDULER, reporter);
                return obj;
            }
            case 24: {
                SignalTask task = ((SignalModule) this.firstProvider).signalTask();
                TimeSource clock = (TimeSource) ((Provider2) this.secondProvider).get();
                AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
                NullChecks.checkNotNull(MY_SCHEDULER);
                EventReporter reporter = (EventReporter) ((Provider2) this.thirdProvider).get();
                long timeout = (Long) SignalTimeouts.MODULE_SIGNAL_TIMEOUT.value();
                obj = new TimedSignal(task, timeout, clock, MY_SCHEDULER, reporter);
                return obj;
            }
            case 25: {
                SignalProducer producer = ((NetworkModule) this.firstProvider).signalTask();
                TimeSource clock = (TimeSource) ((Provider2) this.secondProvider).get();
                AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
                NullChecks.checkNotNull(MY_SCHEDULER);
                EventReporter reporter = (EventReporter) ((Provider2) this.thirdProvider).get();
                long timeout = (Long) SignalTimeouts.NETWORK_MODULE_TIMEOUT.value();
                obj = new TimedSignal(producer, timeout, clock, MY_SCHEDULER, reporter);
                return obj;
            }
            case 26: {
                SignalBundle bundle = ((PackageSignalProvider) this.firstProvider).create();
                TimeSource clock = (TimeSource) ((Provider2) this.secondProvider).get();
                AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
                NullChecks.checkNotNull(MY_SCHEDULER);
                EventReporter reporter = (EventReporter) ((Provider2) this.thirdProvider).get();
                long timeout = (Long) SignalTimeouts.PACKAGE_SIGNAL_TIMEOUT.value();
                obj = new TimedSignal(bundle, timeout, clock, MY_SCHEDULER, reporter);
                return obj;
            }
            case 27: {
                SignalTask task = ((SignalModule) this.firstProvider).secondarySignalTask();
                TimeSource clock = (TimeSource) ((Provider2) this.secondProvider).get();
                AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
                NullChecks.checkNotNull(MY_SCHEDULER);
                EventReporter reporter = (EventReporter) ((Provider2) this.thirdProvider).get();
                long timeout = (Long) SignalTimeouts.SECONDARY_SIGNAL_TIMEOUT.value();
                obj = new TimedSignal(task, timeout, clock, MY_SCHEDULER, reporter);
                return obj;
            }
            case 28: {
                obj = createLayoutHolder();
                return obj;
            }
            // Reached by every kind not listed above. Builds a SignalBundle from the ad request,
            // the package info and the device state.
            default: {
                AdExecutor MY_SCHEDULER = AdExecutors.BACKGROUND;
                NullChecks.checkNotNull(MY_SCHEDULER);
                AdRequestParams adRequest = ((ContextHolder) this.firstProvider).adRequest();
                PackageInfo info = (PackageInfo) ((Provider2) this.secondProvider).get();
                DeviceState deviceState = ((ValueProvider) this.thirdProvider).deviceState();
                obj = new SignalBundle(MY_SCHEDULER, adRequest, info, deviceState);
                return obj;
            }
        }
    }
}
