/*
 * Collects response fields through chained setters, each of which returns this builder via apply,
 * then build() turns them into a HashHttpResponse with the header map wrapped in HashHttpHeaders.
 * Headers can be replaced wholesale with headers() or added one value at a time with header(), so
 * calling headers() after header() drops the added values. Fields never set keep the defaults
 * below.
 */
package com.galraria.pelvano.features.models

/**
 * HashHttpResponseBuilder - Builder pattern for creating HashHttpResponse objects
 */
class HashHttpResponseBuilder {
    private var httpRequest: HashHttpRequest? = null
    /**
     * Placeholder status used when status() is never called.
     */
    private var status: HashHttpStatus = HashHttpStatus(0, "Unknown")
    private var headers: MutableMap<String, List<String>> = mutableMapOf()
    private var body: HashHttpResponseBody? = null
    private var cookies: List<HashHttpCookie> = emptyList()
    private var timestamp: Long = 0L
    private var responseTime: Long? = null
    private var performanceMetrics: HashHttpPerformanceMetrics? = null
    private var redirectHistory: List<String> = emptyList()
    private var protocol: String? = null
    private var fromCache: Boolean = false
    private var networkError: String? = null

    fun httpRequest(httpRequest: HashHttpRequest?) = apply { this.httpRequest = httpRequest }
    fun status(status: HashHttpStatus) = apply { this.status = status }
    fun headers(headers: Map<String, List<String>>) = apply { 
        // Entries are copied into this builder's own map, so later header() calls change only that
        // map and not the caller's.
        this.headers.clear()
        this.headers.putAll(headers) 
    }
    fun body(body: HashHttpResponseBody?) = apply { this.body = body }
    fun cookies(cookies: List<HashHttpCookie>) = apply { this.cookies = cookies }
    fun timestamp(timestamp: Long) = apply { this.timestamp = timestamp }
    fun responseTime(responseTime: Long?) = apply { this.responseTime = responseTime }
    fun performanceMetrics(performanceMetrics: HashHttpPerformanceMetrics?) = apply { this.performanceMetrics = performanceMetrics }
    fun redirectHistory(redirectHistory: List<String>) = apply { this.redirectHistory = redirectHistory }
    fun protocol(protocol: String?) = apply { this.protocol = protocol }
    fun fromCache(fromCache: Boolean) = apply { this.fromCache = fromCache }
    fun networkError(networkError: String?) = apply { this.networkError = networkError }

    /**
     * Appends rather than replaces, for example header("Set-Cookie", "a") then
     * header("Set-Cookie", "b") stores ["a", "b"]. Names match case-sensitively, so "Accept" and
     * "accept" become separate keys.
     */
    fun header(name: String, value: String) = apply {
        val existing = headers[name]
        if (existing == null) {
            headers[name] = listOf(value)
        } else {
            headers[name] = existing + value
        }
    }

    fun build(): HashHttpResponse {
        return HashHttpResponse(
            httpRequest = httpRequest,
            status = status,
            headers = HashHttpHeaders(headers),
            body = body,
            cookies = cookies,
            timestamp = timestamp,
            responseTime = responseTime,
            performanceMetrics = performanceMetrics,
            redirectHistory = redirectHistory,
            protocol = protocol,
            fromCache = fromCache,
            networkError = networkError
        )
    }
}
