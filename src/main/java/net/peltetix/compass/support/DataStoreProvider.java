/*
 * Creates a Preferences DataStore on construction, with a corruption handler and a migration list
 * supplied by helper objects bound to this provider. Its work runs on a scope using the IO
 * dispatcher under a SupervisorJob.
 */
package net.peltetix.compass.support;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.preferences.PreferenceDataStoreFile;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class DataStoreProvider {
    public final String storeName;

    public final DataStore dataStore;
    public final ThreadLocal threadLocal;

    public DataStoreProvider(Context context, String fileName) {
        context.getClass();
        storeName = fileName;
        threadLocal = new ThreadLocal();

        ReplaceFileCorruptionHandler createDataStoreConstructor =
            new ReplaceFileCorruptionHandler(new StartupFunction(this, (byte)13));

        // migrationProvider
        Function1 migrationsProvider = new LambdaDispatcher(this, (byte)10);

        // The SupervisorJob keeps one failed child from cancelling the scope's other coroutines.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
        Context applicationContext = context.getApplicationContext();
        // Migrations are produced once, eagerly, from the application context.
        List ret = (List)migrationsProvider.invoke(applicationContext);
        // The file is resolved lazily from the application context and storeName, which is already
        // set above.
        dataStore = PreferenceDataStoreFactory.INSTANCE.create(createDataStoreConstructor, ret, scope,
            () -> PreferenceDataStoreFile.preferencesDataStoreFile(applicationContext, storeName));
    }
}
