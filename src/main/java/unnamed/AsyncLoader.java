/*
 * Builds one asynchronous load per call and returns it as a pending result. The mode and fallback
 * flag are read from preferences, the repository is fetched for that mode, and the outcome,
 * possibly recovered, is mapped. Mapping and recovery run on the shared InlineExecutor instance.
 * Only the completion listener, which pairs the future with a callback, goes to the supplied
 * executor service.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public final class AsyncLoader implements Loader {
    public final Preferences settings;
    public final Repository repository;
    public final Fetcher fetcher;
    public final ExecutorService executor;
    public final Dispatcher2 dispatcher;
    public final AtomicReference pending = new AtomicReference();

    public AsyncLoader(Preferences preferences, Repository repository, Fetcher fetcher, ExecutorService executorService, Dispatcher2 dispatcher2) {
        this.settings = preferences;
        this.repository = repository;
        this.fetcher = fetcher;
        this.executor = executorService;
        this.dispatcher = dispatcher2;
    }

    @Override
    public final PendingResult load() {
        final Preferences preferences = this.settings;
        // Both settings are read once per call, so a change in preferences affects only the next
        // load.
        final int mode = preferences.getMode();
        final boolean fallbackEnabled = preferences.isFallbackEnabled();
        final Repository repository = this.repository;
        // repository.fetch is called exactly once here, whichever path is chosen below.
        Result result = repository.fetch(mode);
        final InlineExecutor directExecutor = InlineExecutor.INSTANCE;

        // With fallback enabled (and mode not 2), failures are caught and recovered through the repository
        final PendingResult future = AsyncUtils.transform(
                Flows.wrap(fallbackEnabled && mode != 2
                        ? AsyncUtils.compose(
                                AsyncUtils.catching(Flows.wrap(result), Throwable.class, Types.FALLBACK, directExecutor),
                                new Recover(repository),
                                directExecutor)
                        : result),
                new Mapper(this, (byte) 9),
                directExecutor);
        final Callback callback = new Callback(this, (byte) 22);
        final Listener listener = new Listener(future, callback, (byte) 0);
        future.addListener(listener, this.executor);
        return future;
    }
}
