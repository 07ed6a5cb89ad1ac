package com.galraria.pelvano.features.models

import kotlinx.serialization.Serializable

/**
 * HashHttpResponseBody - Represents the body of an HTTP response
 * Contains the response content and metadata
 */
@Serializable
data class HashHttpResponseBody(
    val content: String? = null,
    val contentType: String? = null,
    val size: Long? = null,
    val encoding: String? = null,
    val isBinary: Boolean = false
) {
    /**
     * Check if the body is empty
     */
    fun isEmpty(): Boolean {
        // Whitespace-only content counts as empty.
        return content.isNullOrBlank()
    }

    /**
     * Check if the content is JSON
     */
    fun isJson(): Boolean {
        // A matching content type wins even for binary bodies. Sniffing the leading character is
        // only done on text.
        return contentType?.contains("json", ignoreCase = true) == true || 
               (!isBinary && content?.trim()?.let { it.startsWith("{") || it.startsWith("[") } == true)
    }

    /**
     * Check if the content is XML
     */
    fun isXml(): Boolean {
        return contentType?.contains("xml", ignoreCase = true) == true ||
               (!isBinary && content?.trim()?.startsWith("<") == true)
    }

    /**
     * Check if the content is HTML
     */
    fun isHtml(): Boolean {
        return contentType?.contains("html", ignoreCase = true) == true ||
               (!isBinary && content?.trim()?.startsWith("<!DOCTYPE", ignoreCase = true) == true) ||
               (!isBinary && content?.trim()?.startsWith("<html", ignoreCase = true) == true)
    }

    /**
     * Get formatted size string
     */
    fun getFormattedSize(): String {
        // An explicit size wins. Otherwise this falls back to the string length in characters
        // rather than encoded bytes, and to 0 when both are null.
        val bytes = size ?: content?.length?.toLong() ?: 0L
        return when {
            bytes < 1024 -> "$bytes B"
            // Integer division truncates, so 1536 bytes shows as "1 KB" and 1048575 shows as "1023
            // KB".
            bytes < 1024 * 1024 -> "${bytes / 1024} KB"
            bytes < 1024 * 1024 * 1024 -> "${bytes / (1024 * 1024)} MB"
            else -> "${bytes / (1024 * 1024 * 1024)} GB"
        }
    }
}
