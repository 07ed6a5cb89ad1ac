package com.galraria.pelvano.features.models

import kotlinx.serialization.Serializable

/**
 * Header values take precedence over body values for content type and length, and isError also
 * counts a networkError whatever the status.
 */
@Serializable
data class HashHttpResponse(
    val httpRequest: HashHttpRequest? = null,
    val status: HashHttpStatus,
    val headers: HashHttpHeaders = HashHttpHeaders(),
    val body: HashHttpResponseBody? = null,
    val cookies: List<HashHttpCookie> = emptyList(),
    val timestamp: Long? = null,
    val responseTime: Long? = null,
    val performanceMetrics: HashHttpPerformanceMetrics? = null,
    val redirectHistory: List<String> = emptyList(),
    val protocol: String? = null,
    val fromCache: Boolean = false,
    val networkError: String? = null
) {
    /**
     * Gets the request ID
     */
    fun getRequestId(): String = httpRequest?.id ?: "unknown"
    
    /**
     * Checks if response is successful
     */
    fun isSuccessful(): Boolean = status.isSuccessful()
    
    /**
     * Checks if response indicates an error
     */
    fun isError(): Boolean = status.isError() || networkError != null
    
    /**
     * Checks if response is a redirection
     */
    fun isRedirection(): Boolean = status.isRedirection()
    
    /**
     * Gets the content type from headers or body
     */
    fun getContentType(): String? = headers.contentType ?: body?.contentType
    
    /**
     * Gets the content length
     */
    fun getContentLength(): Long? = headers.contentLength ?: body?.size

    /**
     * Gets the Server header value
     */
    fun getServer(): String? = headers.get("Server")

    /**
     * Gets the Date header value
     */
    fun getDate(): String? = headers.get("Date")

    /**
     * Gets the Cache-Control header value
     */
    fun getCacheControl(): String? = headers.get("Cache-Control")

    /**
     * Gets the ETag header value
     */
    fun getETag(): String? = headers.get("ETag")

    /**
     * Gets the Last-Modified header value
     */
    fun getLastModified(): String? = headers.get("Last-Modified")

    /**
     * Gets the Location header value (for redirects)
     */
    fun getLocation(): String? = headers.get("Location")

    /**
     * Gets the formatted response time
     */
    fun getFormattedResponseTime(): String {
        return if (responseTime != null) {
            "${responseTime}ms"
        } else {
            "N/A"
        }
    }
    
    /**
     * Gets a formatted status string
     */
    fun getStatusDescription(): String {
        return "${status.code} ${status.message}"
    }
    
    /**
     * Gets a summary of the response
     */
    fun getSummary(): String {
        // Unlike getFormattedResponseTime, a missing time is omitted here rather than shown as
        // "N/A".
        val timeStr = if (responseTime != null) " (${responseTime}ms)" else ""
        return "${status.code} ${status.message}$timeStr"
    }
    
    /**
     * Checks if response has cookies
     */
    fun hasCookies(): Boolean = cookies.isNotEmpty() || headers.contains("Set-Cookie")
    
    /**
     * Gets all cookies, including those parsed from Set-Cookie headers
     */
    fun getAllCookies(): List<HashHttpCookie> {
        val setCookieHeaders = headers.getAll("Set-Cookie")
        val parsedCookies = setCookieHeaders.mapNotNull { cookieHeader: String ->
            parseCookie(cookieHeader)
        }
        // Explicit cookies come first, then parsed ones, with no de-duplication, so a cookie
        // present in both appears twice.
        return cookies + parsedCookies
    }
    
    /**
     * Parses a Set-Cookie header value into a HashHttpCookie
     */
    private fun parseCookie(setCookieValue: String): HashHttpCookie? {
        return try {
            val parts = setCookieValue.split(";").map { it.trim() }
            // Splitting with limit 2 keeps any later "=" in the value, so "token=a=b" gives name
            // "token" and value "a=b".
            val nameValue = parts.firstOrNull()?.split("=", limit = 2)
            
            // A first segment with no "=" yields null, and mapNotNull then drops that header.
            if (nameValue != null && nameValue.size == 2) {
                val name = nameValue[0].trim()
                val value = nameValue[1].trim()
                
                var domain: String? = null
                var path: String? = null
                var expires: String? = null
                var maxAge: Long? = null
                var secure = false
                var httpOnly = false
                var sameSite: String? = null
                
                // Only attributes after the name=value pair are read; a repeated attribute
                // overwrites the earlier one, and unknown ones are ignored.
                parts.drop(1).forEach { part: String ->
                    when {
                        // Attribute names match case-insensitively, and the value is everything
                        // after the first "=".
                        part.startsWith("Domain=", true) -> domain = part.substringAfter("=")
                        part.startsWith("Path=", true) -> path = part.substringAfter("=")
                        part.startsWith("Expires=", true) -> expires = part.substringAfter("=")
                        // A non-numeric Max-Age leaves maxAge null instead of failing the whole
                        // cookie.
                        part.startsWith("Max-Age=", true) -> maxAge = part.substringAfter("=").toLongOrNull()
                        part.equals("Secure", true) -> secure = true
                        part.equals("HttpOnly", true) -> httpOnly = true
                        part.startsWith("SameSite=", true) -> sameSite = part.substringAfter("=")
                    }
                }
                
                HashHttpCookie(
                    name = name,
                    value = value,
                    domain = domain,
                    path = path,
                    expires = expires,
                    maxAge = maxAge,
                    secure = secure,
                    httpOnly = httpOnly,
                    sameSite = sameSite
                )
            } else null
        } catch (e: Exception) {
            // Any parsing failure skips just this header rather than failing getAllCookies.
            null
        }
    }
    
    /**
     * Creates a new response with updated headers
     */
    fun withHeaders(newHeaders: HashHttpHeaders): HashHttpResponse {
        // copy keeps every other field, so the original response is left unchanged.
        return copy(headers = newHeaders)
    }
    
    /**
     * Creates a new response with updated body
     */
    fun withBody(newBody: HashHttpResponseBody?): HashHttpResponse {
        return copy(body = newBody)
    }
    
    /**
     * Creates a new response with performance metrics
     */
    fun withPerformanceMetrics(metrics: HashHttpPerformanceMetrics): HashHttpResponse {
        return copy(performanceMetrics = metrics)
    }
}
