/*
 * Responds to SQLite corruption reports by deleting the affected database files. A shared
 * reference caches a wrapper for the current database and is replaced when the reported database
 * differs. A closed database has only its main file deleted; an open one is closed first, then
 * each attached database's file is deleted, or the main path when no attached list was obtained.
 */
package net.peltetix.compass.support;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.List;

public final class CorruptionHandler implements DatabaseErrorHandler {

    public final SqliteUtils helper;
    public final ChipFactory reference;

    public CorruptionHandler(SqliteUtils helper, ChipFactory reference) {
        this.helper = helper;
        this.reference = reference;
    }

    @Override
    public final void onCorruption(SQLiteDatabase dbObj) {
        // Fails with NullPointerException when the helper or the reported database is null.
        this.helper.getClass();
        int helperState = DatabaseOpenHelper.state;
        dbObj.getClass();
        ChipFactory value = this.reference;
        DatabaseWrapper db = (DatabaseWrapper) value.current;
        // The cached wrapper is reused only when it wraps this same database; otherwise a new one
        // replaces it in the shared reference.
        if (db == null || !db.database.equals(dbObj)) {
            db = new DatabaseWrapper(dbObj);
            value.current = db;
        }
        SQLiteDatabase dbRef = db.database;
        Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + db + ".path");
        boolean isOpen = dbRef.isOpen();
        if (!isOpen) {
            String path = dbRef.getPath();
            if (path != null) {
                SqliteUtils.deleteDatabaseFile(path);
            }
        } else {
            List<Pair<String, String>> attachedDbs = null;
            try {
                try {
                    attachedDbs = db.attachedDbs;
                } catch (SQLiteException ignored) {
                }
                try {
                    db.close();
                } catch (IOException ignored) {
                }
            } finally {
                // Deletion sits in finally, so files are removed even when closing throws
                // something other than IOException.
                if (attachedDbs != null) {
                    for (Pair<String, String> p : attachedDbs) {
                        String secondPath = (String) p.second;
                        // A null attached path throws NullPointerException before any delete is
                        // attempted.
                        secondPath.getClass();
                        SqliteUtils.deleteDatabaseFile(secondPath);
                    }
                } else {
                    String path = dbRef.getPath();
                    if (path != null) {
                        SqliteUtils.deleteDatabaseFile(path);
                    }
                }
            }
        }
    }
}
