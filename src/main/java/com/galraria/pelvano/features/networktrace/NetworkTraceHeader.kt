/*
 * Holds one traced request's id, URL, timestamp, nullable formatter and level as a value that
 * kotlinx.serialization can encode.
 */
package com.galraria.pelvano.features.networktrace

import kotlinx.serialization.Serializable

@Serializable
data class NetworkTraceHeader(
    val requestId: String,
    val requestUrl: String,
    val timestamp: Long,
    val formatter: String?,
    val logLevel: Level,
)
