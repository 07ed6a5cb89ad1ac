package com.galraria.pelvano.features.models

import kotlinx.serialization.Serializable

@Serializable
/**
 * Represents the body of an HTTP request.
 *
 * @property content The raw body content (e.g., JSON string, form data).
 * @property contentType The MIME type of the body (e.g., "application/json").
 * @property size The size of the body.
 * @property encoding The encoding used (e.g., "UTF-8").
 */
data class HashHttpRequestBody(
    val content: String? = null,
    val contentType: String? = null,
    val size: Long? = null,
    val encoding: String? = null
) {
    
    /**
     * Checks if the body is empty.
     */
    fun isEmpty(): Boolean = content?.isBlank() ?: true
    
    /**
     * Checks if the content type or the content itself indicates JSON.
     */
    fun isJson(): Boolean {
        // Either signal is enough: a "json" content type, or content starting with "{" or "["
        // after trimming. Null content and type give false.
        return contentType?.contains("json", ignoreCase = true) == true ||
               content?.trim()?.let { it.startsWith("{") || it.startsWith("[") } == true
    }
    
    /**
     * Checks if the content type or the content itself indicates XML.
     */
    fun isXml(): Boolean {
        // A body can count as both JSON and XML when the content type and the content point
        // different ways.
        return contentType?.contains("xml", ignoreCase = true) == true ||
               content?.trim()?.startsWith("<") == true
    }
}
