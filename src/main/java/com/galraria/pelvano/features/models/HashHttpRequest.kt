package com.galraria.pelvano.features.models

import io.ktor.http.Url
import kotlinx.serialization.Serializable

/**
 * ===== HTTP REQUEST MODEL =====
 * 
 * Represents an HTTP request.
 */
@Serializable
data class HashHttpRequest(
    // === Required Fields ===
    val id: String,                                     // Identifier
    val url: String,                                    // URL, with or without scheme
    val method: HashHttpMethod,                         // HTTP method
    
    // === Optional Fields ===
    val headers: HashHttpHeaders = HashHttpHeaders(),   // HTTP headers
    val body: HashHttpRequestBody? = null,              // Request body
    val queryParameters: HashQueryParameters = HashQueryParameters(), // URL query parameters
    val timestamp: Long? = null,                      // Timestamp
    val timeout: Long? = null,                       // Request timeout
    val followRedirects: Boolean = true,                // Whether to follow redirects
    val userAgent: String? = null                       // Custom user agent
) {
    
    /**
     * Extract host from URL, assuming https when no scheme is given
     */
    val host: String? get() = try {
        val fullUrl = if (url.contains("://")) url else "https://$url"
        val uri = Url(fullUrl)
        uri.host
    } catch (e: Exception) {
        // Any parse failure yields null instead of propagating.
        null
    }
    
    /**
     * Extract the first path segment of the URL
     */
    val path: String? get() = try {
        val fullUrl = if (url.contains("://")) url else "https://$url"
        val uri = Url(fullUrl)
        // The segment list starts with "" for a path that begins with "/". first throws when no
        // segment has text, which the catch turns into null.
        uri.pathSegments.first { it.isNotEmpty() }
    } catch (e: Exception) {
        null
    }
    
    /**
     * Extract port from URL, or null when none is known
     */
    val port: Int? get() = try {
        val fullUrl = if (url.contains("://")) url else "https://$url"
        val uri = Url(fullUrl)
        uri.port.takeIf { it != -1 }
    } catch (e: Exception) {
        null
    }
    
    /**
     * Check if request uses HTTPS
     */
    val isHttps: Boolean get() = url.startsWith("https://", ignoreCase = true)
    
    /**
     * Get content type from headers or from body
     */
    val contentType: String? get() = headers.contentType ?: body?.contentType
    
    /**
     * Get content length from headers or body
     */
    val contentLength: Long? get() = headers.contentLength ?: body?.size
    
    /**
     * Get a summary of the request
     */
    val summary: String get() = "$method $url"
    
    /**
     * Create a copy of this request with updated headers
     */
    fun withHeaders(newHeaders: HashHttpHeaders): HashHttpRequest {
        return copy(headers = newHeaders)
    }
    
    /**
     * Create a copy of this request with updated body
     */
    fun withBody(newBody: HashHttpRequestBody?): HashHttpRequest {
        return copy(body = newBody)
    }
    
    /**
     * Create a copy of this request with updated query parameters
     */
    fun withQueryParameters(additionalParams: HashQueryParameters): HashHttpRequest {
        // Map plus keeps the right side on a key clash, so a key in additionalParams replaces the
        // existing list rather than joining it. Then distinct() drops repeats within each list.
        // Example: existing a=[1], added a=[2,2] gives a=[2].
        val combinedParams = (queryParameters.parameters + additionalParams.parameters)
            .mapValues { (_, values) -> values.distinct() }
        return copy(queryParameters = HashQueryParameters(combinedParams))
    }
}
