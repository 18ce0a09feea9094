/*
 * Supplies one shared Room database for tracking data. The first call to getInstance builds it
 * from the application context under a class-level lock and caches it in INSTANCE. Later calls
 * return the cached object, and reads of INSTANCE also wait on a coroutine mutex.
 */
package io.vallelin.tracking.persistence.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import io.vallelin.tracking.core.events.db.TrackingDatabaseContract
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class TrackingDatabase : RoomDatabase(), TrackingDatabaseContract {

    companion object {

        const val DATABASE_NAME = "basic-x-tracking-db"

        @Volatile
        var INSTANCE: TrackingDatabase? = null
            // reads are guarded by the mutex
            get() = runBlocking {
                // runBlocking holds the calling thread until the mutex is free.
                mutex.withLock {
                    field
                }
            }

        val mutex = Mutex()

        /**
         * Returns the cached database if there is one. Otherwise it builds one from the
         * application context, stores it and returns it.
         */
        fun getInstance(context: Context): TrackingDatabase {
            // Locking on the class object makes the check and the build one step, so concurrent
            // first callers get the same instance.
            return synchronized(TrackingDatabase::class.java) {
                INSTANCE.let {
                    it ?: Room.databaseBuilder(context.applicationContext,
                            TrackingDatabase::class.java, DATABASE_NAME)
                            .c()
                            .b()
                            .also { INSTANCE = it }
                }
            }
        }
    }
}
