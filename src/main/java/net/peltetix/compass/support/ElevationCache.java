/*
 * Stores elevations in a SQLite table keyed by rounded latitude and longitude, and hands them back
 * as Location copies. store writes a location's altitude to its grid cell, replacing any earlier
 * row for that cell. find reads the cell of a query location and builds a copy carrying the cached
 * altitude, and clear removes every row. The schema is version 1, and any upgrade drops and
 * recreates the table, discarding cached values.
 */
package net.peltetix.compass.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;

/**
 * Local cache of resolved elevations, table "e": one row per point of a grid of about 11 m
 * (coordinates rounded to 4 decimals), so a place resolved once needs no network later.
 */
public final class ElevationCache extends SQLiteOpenHelper implements AutoCloseable {
    private static final String NAME = "elevation_cache.db";
    private static final double GRID = 10000.0;

    public ElevationCache(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE e (lat INTEGER NOT NULL, lng INTEGER NOT NULL, alt REAL NOT NULL, time INTEGER NOT NULL, PRIMARY KEY (lat, lng))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS e");
        onCreate(db);
    }

    /**
     * Maps degrees to an integer cell by scaling by 10000 and rounding. For example, 47.12346
     * becomes round(471234.6) = 471235, so nearby points sharing a rounded value share one row.
     */
    private static long cell(double degrees) {
        return Math.round(degrees * GRID);
    }

    /** The cached elevation for the location's grid point as a copy of it with provider "cache", or null. */
    public Location find(Location location) {
        try (Cursor cursor = getReadableDatabase().query("e", new String[]{"alt"}, "lat = ? AND lng = ?",
                new String[]{Long.toString(cell(location.getLatitude())), Long.toString(cell(location.getLongitude()))},
                null, null, null, "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // The copy keeps the query's own time, coordinates and other fields; only the
            // provider, altitude and vertical accuracy are changed.
            Location cached = new Location(location);
            cached.setProvider("cache");
            cached.setAltitude(cursor.getDouble(0));
            LocationUtils.setVerticalAccuracy(cached, 0.0F);
            return cached;
        }
    }

    /** Stores the location's altitude for its grid point; a location without altitude is skipped. */
    public void store(Location location) {
        if (!location.hasAltitude()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("lat", cell(location.getLatitude()));
        values.put("lng", cell(location.getLongitude()));
        values.put("alt", location.getAltitude());
        values.put("time", System.currentTimeMillis());
        // (lat, lng) is the primary key, so CONFLICT_REPLACE overwrites an older row for the same
        // cell with the new altitude and time.
        getWritableDatabase().insertWithOnConflict("e", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Empties the cache. */
    public void clear() {
        getWritableDatabase().delete("e", null, null);
    }
}
