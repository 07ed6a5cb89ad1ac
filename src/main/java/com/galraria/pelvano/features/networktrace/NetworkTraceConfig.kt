package com.galraria.pelvano.features.networktrace

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Network trace logging configuration.
 */
@StabilityInferred(parameters = 1)
data class NetworkTraceConfig(
    val includeDateTime: Boolean = true,
    val includeTag: Boolean = true,
    val includeHeader: Boolean = true,

    /**
     * The logging level.
     */
    val level: Level = Level.BASIC,
    val dateTimeFormat: ISODateTimeFormat = ISODateTimeFormat.Basic
)
