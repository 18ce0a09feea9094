/*
 * Abstract database type for AltitudeStore. It holds a shared volatile INSTANCE slot and a LOCK
 * object, plus per-instance helper and observer fields.
 */
package net.peltetix.compass.db;

import unnamed.AltitudeStore;
import unnamed.BaseDatabase;
import unnamed.DatabaseHelper;
import unnamed.DatabaseObserver;

public abstract class AltitudeDB extends BaseDatabase implements AltitudeStore {
    public static volatile AltitudeDB INSTANCE;
    public static final Object LOCK = new Object();
    public DatabaseHelper helper;
    public DatabaseObserver observer;
}
