package io.vallelin.tracking.events.trackers.jobinfo

import android.content.Context

import io.vallelin.tracking.core.contracts.DbEntityListener
import io.vallelin.tracking.core.contracts.JobSchedulerHelperContract
import io.vallelin.tracking.core.contracts.TrackerContract
import io.vallelin.tracking.core.events.db.dao.JobInfoDao
import io.vallelin.tracking.core.events.db.entity.JobInfoEntity
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.TrackerType
import io.vallelin.tracking.persistence.db.TrackingDatabase

/**
 * Job info tracker tracks all pending jobs reported by the [JobSchedulerHelperContract].
 *
 * @param jobInfoTrackerIntervalMillis minimum time that must pass since the most recent saved
 * [JobInfoEntity] before jobs are collected again in [startTracking].
 * @param minJobInfoCount collected jobs are only saved when their count exceeds this value
 */
internal class JobInfoTracker(
    context: Context,
    val jobInfoTrackerIntervalMillis: Long,
    val minJobInfoCount: Int,
    val jobSchedulerHelperContract: JobSchedulerHelperContract,
    val trackingDatabase: TrackingDatabase = TrackingDatabase.getInstance(context),
    val jobInfoDao: JobInfoDao = trackingDatabase.jobInfoDao(),
    override val dbEntityListener: DbEntityListener? = null
) : TrackerContract {

    override val trackerType: TrackerType = TrackerType.JOB_INFO_TRACKER

    /**
     * Determine the time from cached [JobInfoEntity] row in db and
     * whether or not to save the new scanned job data down.
     *
     * @param cachedJobInfoEntity
     * @return [Boolean] true if exceeds [jobInfoTrackerIntervalMillis]
     */
    private fun shouldCollectJobInfo(cachedJobInfoEntity: JobInfoEntity): Boolean {
        // The comparison is strict. With an interval of 60000 and a row created exactly 60000 ms
        // ago, collection is skipped; at 60001 ms it runs.
        return System.currentTimeMillis() - cachedJobInfoEntity.createdAt > jobInfoTrackerIntervalMillis
    }

    /**
     * Start tracking job data down via [JobSchedulerHelperContract].
     */
    override suspend fun startTracking(callback: (Result<Unit>) -> Unit) {
        // With no saved row the interval check is skipped, so jobs are always collected on the
        // first run.
        jobInfoDao.loadMostRecentEntity()?.let { cachedEntity ->
            if (shouldCollectJobInfo(cachedEntity).not()) {
                // No point in collecting @ this given moment
                return@startTracking // exit coroutine
            }
        }

        // Need to collect it down
        val currentJobInfoOnDevice = jobSchedulerHelperContract.getAllPendingJobs()
        // Each entity from the helper is re-stamped with this tracker's name and the collected
        // event type, replacing whatever the helper set.
        val jobInfoCollectedListAsSimpleEventEntity: List<JobInfoEntity> =
            currentJobInfoOnDevice.map { jobInfoEntity ->
                jobInfoEntity.copy(
                    sourceOfEvent = trackerType.name,
                    type = EventName.JOB_INFO_COLLECTED.name
                )
            }

        // The comparison is strict. With minJobInfoCount 2, a list of exactly 2 jobs is dropped;
        // with 0, an empty list is never written.
        if (jobInfoCollectedListAsSimpleEventEntity.size > minJobInfoCount) {
            jobInfoDao.insertOrReplace(jobInfoCollectedListAsSimpleEventEntity)
        }
    }

    /*
      Not necessary as no registrations are required for this specific tracker implementation.
     */
    override suspend fun stopTracking(callback: (Result<Unit>) -> Unit) {}
}
