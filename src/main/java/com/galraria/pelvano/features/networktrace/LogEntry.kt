package com.galraria.pelvano.features.networktrace

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The date-time and tag may be null, and only the message is always present.
 */
@StabilityInferred(parameters = 1)
data class LogEntry(
    val dateTime: Long?,
    val tag: String?,
    val message: String
)
