/*
 * Builds a preferences DataStore lazily and at most once per delegate, using double-checked
 * locking on delegate.instance. The first caller reads the migrations for the application context
 * and builds file storage with a preferences serializer. It then wraps the migrations in one
 * runner and creates the core on a scope made of the IO dispatcher and a parent job. The core is
 * stored wrapped twice in DataSourceWrapper. Later callers read the stored instance without taking
 * the lock.
 */
package net.peltetix.compass.support;

// Library internals (the inlined preferencesDataStore delegate) that DataStoreProvider now gets from
// the real androidx.datastore call; kept as they were. This file stays out of the build.
final class DataStoreProviderLibrary {
    DataStoreProviderLibrary(Context context, Converter migrationsProvider, ResultCallback3 createDataStoreConstructor, String storeName) {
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
        // First check, done without the lock; a non-null instance is used as it is.
        DataSourceWrapper wrapper = (DataSourceWrapper)delegate.instance;
        if (wrapper == null) {
            synchronized (delegate.lock) {
                DataSourceWrapper dataSourceWrapper = (DataSourceWrapper)delegate.instance;
                // Second check, done inside the lock, so two threads that both saw null still
                // build only one store.
                if (dataSourceWrapper == null) {
                    // The application context serves both the migrations and the file supplier, so
                    // the store is not tied to a shorter-lived context.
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

                    // All the provided migrations run through a single MigrationRunner.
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
    }

    /**
     * Describes the dataStore property of DataStoreProvider, with a getter signature that takes a
     * Context and returns a DataStore.
     */
    public static final PropertyRef[] dataStoreProperty;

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
