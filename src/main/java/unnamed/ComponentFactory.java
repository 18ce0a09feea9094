/*
 * Builds a component by loading the shared sessionBridge context with the request, the extras and
 * a new RequestCallbacks, then assembling a ComponentGraph. The graph gets a copy of that context,
 * the injected stores and some freshly made modules. The constructor only stores its ten
 * collaborators, and buildComponent does all the work on each call. The graph's builderProvider
 * yields a ComponentBuilder, and the result of its prepare is passed straight into build, whose
 * output is returned.
 */
package unnamed;

import android.os.Bundle;
import android.widget.FrameLayout;

public final class ComponentFactory extends BaseComponent {
    public final ThemeCache sessionStore;
    public final AppContext sessionBridge;
    public final RequestHandler hvStore;
    public final TaskExecutor adStore;
    public final EventStore eventStore;
    public final Closeable2 navStore;
    public final FrameLayout containerView;
    public final BannerStore bannerStore;
    public final Dispatcher presenterStore;
    public final PresenterFactory presenterFactory;
    
    public ComponentFactory(ThemeCache sessionStore,
    AppContext sessionBridge,
    RequestHandler hvStore,
    TaskExecutor adStore,
    EventStore eventStore,
    Closeable2 navStore,
    FrameLayout containerView,
    BannerStore bannerStore,
    Dispatcher presenterStore,
    PresenterFactory presenterFactory) {
        super();
        this.sessionStore = sessionStore;
        this.sessionBridge = sessionBridge;
        this.hvStore = hvStore;
        this.adStore = adStore;
        this.eventStore = eventStore;
        this.navStore = navStore;
        this.containerView = containerView;
        this.bannerStore = bannerStore;
        this.presenterStore = presenterStore;
        this.presenterFactory = presenterFactory;
    }
    
    @Override
    public final ComponentResult buildComponent(RequestInfo request,
    Bundle extras,
    PrimarySource source,
    RequestContext requestContext) {
        // sessionBridge is one object shared by every call, so each call overwrites its request,
        // extras and callbacks with the current values.
        AppContext context = this.sessionBridge;
        context.request = request;
        context.extras = extras;
        context.callbacks = new RequestCallbacks(requestContext, source, presenterStore, (byte) 20);
        ConfigFlag flag = ConfigFlags.PRESENTER_FACTORY_FLAG;
        // The registry must hold a Boolean for this flag, since a missing entry would unbox null
        // and throw. When the flag is off, the field is left as it was, so a factory set by an
        // earlier call stays.
        if ((Boolean) FlagRegistry.instance.values.get(flag)) {
            context.presenterFactory = presenterFactory;
        }
        ThemeCache root = sessionStore.root;
        // The copy is taken only after every field above is set, so the graph is built from the
        // filled-in context rather than from the shared object itself.
        AppContext contextCopy = new AppContext(context);
        EventStore events = new EventStore(navStore, bannerStore, (byte) 15);
        ContainerModule container = new ContainerModule(containerView, (byte) 9);
        Class<TaskExecutor> executorClass = TaskExecutor.class;
        TaskExecutor executor = this.adStore;
        Checks.requireInstance(executorClass, executor);
        Class<RequestHandler> handlerClass = RequestHandler.class;
        RequestHandler handler = this.hvStore;
        Checks.requireInstance(handlerClass, handler);
        DefaultModule defaults = new DefaultModule();
        Class<EventStore> eventStoreClass = EventStore.class;
        EventStore store = this.eventStore;
        Checks.requireInstance(eventStoreClass, store);
        ComponentBuilder builder = (ComponentBuilder) new ComponentGraph(root, container, store, new OptionModule((byte) 1), executor, contextCopy, defaults, handler, events, null, null).builderProvider.get();
        return builder.build(builder.prepare());
    }
}
