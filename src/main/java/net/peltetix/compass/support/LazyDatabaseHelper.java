/*
 * Exposes a database open helper that a lazy holder creates only on first use. Closing and
 * changing write-ahead logging touch the helper only if it already exists, so neither forces it to
 * be created.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public final class LazyDatabaseHelper implements DatabaseOpenHelper {
    public final ElevationCallback callback;
    public final Context context;
    public final String databaseName;
    public final boolean allowDowngrade;
    public final boolean inMemory;
    public final Converter2 lazyHelper;
    /**
     * The last requested write-ahead logging setting, kept even when no helper exists yet.
     */
    public boolean writeAheadLoggingEnabled;

    public LazyDatabaseHelper(
          Context context,
          String databaseName,
          ElevationCallback callback,
          boolean allowDowngrade,
          boolean inMemory
    ) {
        this.callback = callback;
        this.context = context;
        this.databaseName = databaseName;
        this.allowDowngrade = allowDowngrade;
        this.inMemory = inMemory;
        // The initializer receives this object, and nothing is created or opened in the
        // constructor.
        lazyHelper = new Converter2(new LazyInitializer(this, (byte) 1));
    }

    @Override
    public final void close() {
        Converter2 converter2 = lazyHelper;
        // Closing before first use does nothing, so no helper is created just to be closed.
        if (converter2.isInitialized()) {
            ((OpenHelperImpl) converter2.getValue()).close();
        }
    }

    @Override
    public final DatabaseHandle getWritableDatabase() {
        // The first call here creates the helper through the lazy holder.
        return ((OpenHelperImpl) this.lazyHelper.getValue()).getDatabase(true);
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        Converter2 converter2 = lazyHelper;
        if (converter2.isInitialized()) {
            SQLiteOpenHelper helper = (OpenHelperImpl) converter2.getValue();
            helper.setWriteAheadLoggingEnabled(enabled);
        }
        // Stored in every case, so the setting survives when the helper has not been created yet.
        writeAheadLoggingEnabled = enabled;
    }
}
