/*
 * Init provider that installs an error handler and then, unless StartupGuard.shouldSkip returns
 * true, sets the global application context and runtime config and launches a StartupTask through
 * TaskLauncher.
 */
package net.peltetix.compass;

import android.content.Context;

import unnamed.ApplicationScope;
import unnamed.AppContext;
import unnamed.BaseInitProvider;
import unnamed.DefaultConfig;
import unnamed.ErrorSink;
import unnamed.ErrorSinkHandler;
import unnamed.RuntimeConfig;
import unnamed.StartupGuard;
import unnamed.StartupTask;
import unnamed.TaskLauncher;

public final class BearingsContentProvider extends BaseInitProvider {
    @Override
    public final void initialize(Context context) {
        ErrorSink errorSink = new ErrorSink();
        TaskLauncher.errorHandler = new ErrorSinkHandler(errorSink);
        // The error handler is installed before this check, so it stays in place even when startup
        // is skipped.
        if (StartupGuard.shouldSkip()) {
            return;
        }
        Context previousContext = AppContext.context;
        AppContext.context = context.getApplicationContext();
        RuntimeConfig.config = DefaultConfig.instance;
        TaskLauncher.launch(ApplicationScope.get(), null, new StartupTask(context, true, null), 3);
    }
}
