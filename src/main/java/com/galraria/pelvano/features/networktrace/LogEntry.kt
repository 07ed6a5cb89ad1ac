package com.galraria.pelvano.features.networktrace

/**
 * The date-time and tag may be null, and only the message is always present.
 */
data class LogEntry(
    val dateTime: Long?,
    val tag: String?,
    val message: String
)
