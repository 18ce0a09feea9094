/*
 * Holds a time range as a Long start value and a Long end value.
 */
package io.vallelin.tracking.movement.lite.models

data class TimeWindow(val startTime: Long, val endTime: Long)
