/*
 * Holds optional per-phase HTTP timing values and formats them as labelled display strings; the
 * class is serializable with kotlinx.serialization.
 */
package com.galraria.pelvano.features.models

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a phase left out of the serialized input decodes as null.
 */
@Serializable
data class HashHttpPerformanceMetrics(
    val dnsLookupTime: Long? = null,
    val connectionTime: Long? = null,
    val tlsHandshakeTime: Long? = null,
    val requestSentTime: Long? = null,
    val waitingTime: Long? = null,
    val downloadTime: Long? = null,
    val totalTime: Long? = null
) {
    /**
     * Values are printed unchanged with an "ms" suffix, with no unit conversion, e.g. waitingTime
     * 120 gives "120ms" and null gives "N/A". mapOf keeps insertion order, so entries iterate from
     * DNS Lookup through Total.
     */
    fun getTimingBreakdown(): Map<String, String> {
        return mapOf(
            "DNS Lookup" to (dnsLookupTime?.let { "${it}ms" } ?: "N/A"),
            "Connection" to (connectionTime?.let { "${it}ms" } ?: "N/A"),
            "TLS Handshake" to (tlsHandshakeTime?.let { "${it}ms" } ?: "N/A"),
            "Request Sent" to (requestSentTime?.let { "${it}ms" } ?: "N/A"),
            "Waiting (TTFB)" to (waitingTime?.let { "${it}ms" } ?: "N/A"),
            "Download" to (downloadTime?.let { "${it}ms" } ?: "N/A"),
            "Total" to (totalTime?.let { "${it}ms" } ?: "N/A")
        )
    }
}
