package com.galraria.pelvano.foundation.models

/**
 * A span of time in epoch milliseconds, both ends included.
 */
data class DateTimeRange(val from: Long, val to: Long) {
    fun isWithin(timestamp: Long): Boolean = timestamp in from..to
}
