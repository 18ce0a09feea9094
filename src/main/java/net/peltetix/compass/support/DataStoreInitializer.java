/*
 * Supplies storage objects for a FileDataStore, with the variant byte choosing which object.
 * Variant 0 returns the coordinator of the data store's existing connection. Any other variant
 * opens a new StorageConnection. It resolves the canonical file, claims its path in the
 * process-wide FileStorage.activeFiles set, and builds the connection from the storage's
 * serializer, a coordinator made by its factory and a release action bound to that same file.
 * Checked exceptions are rethrown unwrapped through sneakyThrow.
 */
package net.peltetix.compass.support;

import java.io.File;
import java.util.Set;

public final class DataStoreInitializer extends LambdaBase implements Supplier3 {
    public final byte variant;
    public final FileDataStore dataStore;

    public DataStoreInitializer(FileDataStore dataStore, byte variant) {
        super(0);
        this.variant = variant;
        this.dataStore = dataStore;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.variant) {
                case 0:
                    // This branch only reads from the connection holder and never claims a file
                    // path.
                    return ((StorageConnection) this.dataStore.connection.getValue()).coordinator;
                default:
                    FileStorage storage = this.dataStore.storage;
                    // Using the canonical form makes different spellings of one file map to a
                    // single entry in activeFiles.
                    File canonicalFile = ((File) storage.fileProducer.invoke()).getCanonicalFile();
                    Object obj = FileStorage.activeFilesLock;
                    // The check and the add happen under one lock, so two initializers racing on
                    // the same file cannot both pass.
                    synchronized (obj) {
                        String path = canonicalFile.getAbsolutePath();
                        Set set = FileStorage.activeFiles;
                        if (set.contains(path)) {
                            throw new IllegalStateException("There are multiple DataStores active for the same file: " + ((Object) path) + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).");
                        }
                        path.getClass();
                        set.add(path);
                    }
                    return new StorageConnection(canonicalFile, storage.serializer, (FileCoordinator) storage.coordinatorFactory.invoke(canonicalFile), new FileReleaseAction(canonicalFile, (byte) 0));
            }
        } catch (Throwable thrown) {
            // Any Throwable, including an IOException from getCanonicalFile, propagates as is
            // instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as IOException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
