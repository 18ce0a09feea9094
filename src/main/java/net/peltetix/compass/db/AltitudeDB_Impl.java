/*
 * Concrete AltitudeDB that supplies the database hooks: an invalidation tracker over seventeen
 * table names, an open helper whose callback wraps an AltitudeSchemaDelegate, no auto migrations,
 * and a type-converter map keyed by seventeen DAO classes. Seventeen volatile DAO fields sit
 * alongside static methods that let outside code read the inherited callbacks list, replace the
 * inherited database field and start the inherited invalidation tracking.
 */
package net.peltetix.compass.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AltitudeSchemaDelegate;
import unnamed.AttributeDao;
import unnamed.BugDao;
import unnamed.CamperDao;
import unnamed.CourierDao;
import unnamed.DbConfiguration;
import unnamed.FairDao;
import unnamed.GravityDao;
import unnamed.MonumentDao;
import unnamed.NationwideDao;
import unnamed.ObserverDao;
import unnamed.OperatorDao;
import unnamed.ScaleDao;
import unnamed.SchemaMigration;
import unnamed.SchemaOpenCallback;
import unnamed.StepsDao;
import unnamed.SummitDao;
import unnamed.TableTracker;
import unnamed.TangentDao;
import unnamed.TrailDao;
import unnamed.WeightDao;
import unnamed.ZuluZoneDao;

public final class AltitudeDB_Impl extends AltitudeDB {
    /**
     * There is one field for each DAO class keyed in getRequiredTypeConverters. Because the fields
     * are volatile, a reference stored by one thread is seen by later reads on any other thread.
     */
    public volatile AttributeDao attributeDao;
    public volatile BugDao bugDao;
    public volatile CamperDao camperDao;
    public volatile CourierDao courierDao;
    public volatile FairDao fairDao;
    public volatile GravityDao gravityDao;
    public volatile MonumentDao monumentDao;
    public volatile NationwideDao nationwideDao;
    public volatile ObserverDao observerDao;
    public volatile OperatorDao operatorDao;
    public volatile ScaleDao scaleDao;
    public volatile StepsDao stepsDao;
    public volatile SummitDao summitDao;
    public volatile TangentDao tangentDao;
    public volatile TrailDao trailDao;
    public volatile WeightDao weightDao;
    public volatile ZuluZoneDao zulu_zones;

    // Static accessors for inherited database state.
    public static List callbacksOf(AltitudeDB_Impl impl) {
        return impl.callbacks;
    }

    public static List readCallbacks(AltitudeDB_Impl impl) {
        return impl.callbacks;
    }

    public static List fetchCallbacks(AltitudeDB_Impl impl) {
        return impl.callbacks;
    }

    public static List loadCallbacks(AltitudeDB_Impl impl) {
        return impl.callbacks;
    }

    public static List peekCallbacks(AltitudeDB_Impl impl) {
        return impl.callbacks;
    }

    /**
     * Passes the given database to the inherited initInvalidationTracker, so code outside the
     * instance can start tracking.
     */
    public static void initTracker(AltitudeDB_Impl impl, SupportSQLiteDatabase database) {
        impl.initInvalidationTracker(database);
    }

    public static List currentCallbacks(AltitudeDB_Impl impl) {
        return impl.callbacks;
    }

    public static List registeredCallbacks(AltitudeDB_Impl impl) {
        return impl.callbacks;
    }

    public static List obtainCallbacks(AltitudeDB_Impl impl) {
        return impl.callbacks;
    }

    /**
     * Overwrites the inherited database field with the argument, and a null argument is stored as
     * it is.
     */
    public static void setDatabase(AltitudeDB_Impl impl, SupportSQLiteDatabase database) {
        impl.database = database;
    }

    public static List callbackListOf(AltitudeDB_Impl impl) {
        return impl.callbacks;
    }

    @Override
    public final TableTracker createInvalidationTracker() {
        // Hands the tracker this database, two empty maps and the seventeen table names, so a
        // table left out of this array is never passed to the tracker.
        return new TableTracker(this, new HashMap(0), new HashMap(0), new String[]{"altitude", "mountain", "gravity", "trail", "steps", "couriers", "imagery", "accuracy", "backtracking", "monument", "nationwide", "attribute", "bugs", "fair", "map", "base", "peninsula"});
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DbConfiguration configuration) {
        // Pairs the configuration and a new schema delegate over this database with two fixed
        // strings.
        SchemaOpenCallback callback = new SchemaOpenCallback(configuration, new AltitudeSchemaDelegate(this), "a2c1a28d7a2dec17b44ce2b4b55681b3", "fc4273cffde446fe08a05fc1561ee7b5");
        // Builds the helper configuration from the configuration's context and name plus the
        // callback, then has the configuration's openHelperFactory create the helper.
        return configuration.openHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    public final List createAutoMigrations(Map map) {
        // The map argument is not read. Arrays.asList over a zero-length array gives an empty
        // fixed-size list, so adding to it throws UnsupportedOperationException.
        return Arrays.asList(new SchemaMigration[0]);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // Returns a new empty mutable set on each call, so no migration spec is required.
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // This single immutable empty list is the value for all seventeen DAO class keys below.
        List emptyList = Collections.emptyList();
        hashMap.put(GravityDao.class, emptyList);
        hashMap.put(TrailDao.class, emptyList);
        hashMap.put(StepsDao.class, emptyList);
        hashMap.put(CourierDao.class, emptyList);
        hashMap.put(TangentDao.class, emptyList);
        hashMap.put(OperatorDao.class, emptyList);
        hashMap.put(WeightDao.class, emptyList);
        hashMap.put(MonumentDao.class, emptyList);
        hashMap.put(NationwideDao.class, emptyList);
        hashMap.put(AttributeDao.class, emptyList);
        hashMap.put(BugDao.class, emptyList);
        hashMap.put(FairDao.class, emptyList);
        hashMap.put(ZuluZoneDao.class, emptyList);
        hashMap.put(CamperDao.class, emptyList);
        hashMap.put(ScaleDao.class, emptyList);
        hashMap.put(SummitDao.class, emptyList);
        hashMap.put(ObserverDao.class, emptyList);
        return hashMap;
    }
}
