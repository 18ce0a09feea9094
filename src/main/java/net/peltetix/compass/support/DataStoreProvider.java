package net.peltetix.compass.support;

import android.content.Context;

import java.util.List;

public final class DataStoreProvider {
    public final String storeName;

    public final DataStoreFacade dataStore;
    public final ThreadLocal threadLocal;

    public static final PropertyRef[] dataStoreProperty;

    public DataStoreProvider(Context context, String fileName) {
        context.getClass();
        storeName = fileName;
        threadLocal = new ThreadLocal();

        ResultCallback3 createDataStoreConstructor =
            new ResultCallback3(new StartupFunction(this, (byte)13), (byte)5);

        // migrationProvider
        Converter migrationsProvider = new LambdaDispatcher(this, (byte)10);

        DispatcherType defaultDispatcher = DispatcherHolder.DEFAULT;
        IoDispatcher dispatcher = IoDispatcher.INSTANCE;
        ParentJob parentJob = new ParentJob();
        dispatcher.getClass();

        // scopeProvider
        ScopeHandle scope = ScopeFactory.create(ContextCombiner.combine(dispatcher, parentJob));

        // delegate for property dataStoreProperty
        DataStoreDelegate delegate = new DataStoreDelegate(
            storeName,
            createDataStoreConstructor,
            migrationsProvider,
            scope
        );

        dataStoreProperty[0].getClass();
        DataSourceWrapper wrapper = (DataSourceWrapper)delegate.instance;
        if (wrapper == null) {
            synchronized (delegate.lock) {
                DataSourceWrapper dataSourceWrapper = (DataSourceWrapper)delegate.instance;
                if (dataSourceWrapper == null) {
                    Context applicationContext = context.getApplicationContext();
                    applicationContext.getClass();
                    List ret = (List)migrationsProvider.invoke(applicationContext);
                    DataStoreFileSupplier fileSupplier = new DataStoreFileSupplier(applicationContext, delegate, (byte)0);

                    ret.getClass();
                    Object activeFilesLock = FileStorage.sharedLock;
                    FileStorage dataStore = new FileStorage(
                        PreferencesSerializer.INSTANCE,
                        SystemBarColors.INSTANCE,
                        new FileProducerAdapter(
                            fileSupplier,
                            (byte)3
                        )
                    );

                    List migrations = ListFactory.single(new MigrationRunner(
                        ret,
                        null,
                        (byte)3
                    ));

                    DataStoreCore impl = new DataStoreCore(
                        dataStore,
                        migrations,
                        createDataStoreConstructor,
                        scope
                    );

                    delegate.instance = new DataSourceWrapper(
                        new DataSourceWrapper(impl)
                    );
                }

                wrapper = (DataSourceWrapper)delegate.instance;
                wrapper.getClass();
            }
        }

        DataStoreFacade result = wrapper;
        dataStore = result;
    }

    static {
        dataStoreProperty = new PropertyRef[] {
            new PropertyRefImpl(
                EmptySerializable.INSTANCE,
                DataStoreProvider.class,
                "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;",
                0
            )
        };
    }
}
