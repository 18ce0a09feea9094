/*
 * Holds one work report as a mutable record that implements WorkReportContract, with
 * @SerializedName fixing the JSON keys Gson uses. When dayMonthYear is omitted, its default is
 * formatted from the time argument actually passed, so both stay consistent; -1 marks
 * durationMillis and totalSent as unset. @JvmOverloads lets Java callers omit trailing arguments.
 */
package io.vallelin.persistence.db.entity

import com.google.gson.annotations.SerializedName
import io.vallelin.persistence.core.models.contracts.WorkReportContract
import io.vallelin.utils.core.time.DateUtils

/**
 * WorkReport entity model class.
 *
 * @see [WorkReportContract]
 *
 * @property time [Long]
 * @property tag [String]
 * @property id [Long]
 * @property durationMillis [Long]
 * @property dayMonthYear [String]
 * @property totalSent [Int]
 */
data class WorkReportEntity @JvmOverloads constructor(

        @SerializedName("time")
        override var time: Long = System.currentTimeMillis(),

        @SerializedName("tag")
        override var tag: String = "",

        @SerializedName("id")
        override var id: Long = 0,

        @SerializedName("duration_millis")
        override var durationMillis: Long = -1L,

        @SerializedName("day_month_year")
        override var dayMonthYear: String = DateUtils.formatDayMonthYear(time),

        @SerializedName("total_sent")
        override var totalSent: Int = -1

) : WorkReportContract {

    /**
     * Copies all six contract values positionally, keeping dayMonthYear as stored rather than
     * recomputing it from time.
     */
    constructor(workReportContract: WorkReportContract): this(
            workReportContract.time,
            workReportContract.tag,
            workReportContract.id,
            workReportContract.durationMillis,
            workReportContract.dayMonthYear,
            workReportContract.totalSent
    )

}
