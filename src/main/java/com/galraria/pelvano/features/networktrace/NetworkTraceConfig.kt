package com.galraria.pelvano.features.networktrace

/**
 * Network trace logging configuration.
 */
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
