package com.galraria.pelvano.features.models

/**
 * Builder for [HashHttpRequest].
 *
 * Allows for the flexible construction of [HashHttpRequest] objects.
 */
class HashHttpRequestBuilder {
    /**
     * build() does no checks, so unset fields pass through as is: empty id and url, GET, and a
     * timestamp of 0.
     */
    private var id: String = ""
    private var url: String = ""
    private var method: HashHttpMethod = HashHttpMethod.GET
    private var headers: MutableMap<String, List<String>> = mutableMapOf()
    private var body: HashHttpRequestBody? = null
    private var queryParameters: HashQueryParameters = HashQueryParameters()
    private var timestamp: Long = 0L
    private var timeout: Long? = null
    private var followRedirects: Boolean = true
    private var userAgent: String? = null

    /**
     * Sets the unique identifier for the request.
     */
    fun id(id: String) = apply { this.id = id }
    
    /**
     * Sets the URL of the request.
     */
    fun url(url: String) = apply { this.url = url }
    
    /**
     * Sets the HTTP method.
     */
    fun method(method: HashHttpMethod) = apply { this.method = method }
    
    /**
     * Replaces all headers with the provided map.
     */
    fun headers(headers: Map<String, List<String>>) = apply {
        // Entries are copied into the builder's own map, so later header() calls never change the
        // caller's map.
        this.headers.clear()
        this.headers.putAll(headers)
    }
    
    /**
     * Sets the request body.
     */
    fun body(body: HashHttpRequestBody?) = apply { this.body = body }
    
    /**
     * Sets the parameters embedded in the query string of the URL.
     */
    fun queryParameters(queryParameters: HashQueryParameters) = apply { this.queryParameters = queryParameters }
    
    /**
     * Sets the timestamp of the request.
     */
    fun timestamp(timestamp: Long) = apply { this.timestamp = timestamp }
    
    /**
     * Sets the request timeout.
     */
    fun timeout(timeout: Long?) = apply { this.timeout = timeout }
    
    /**
     * Sets whether the request should follow HTTP redirects.
     */
    fun followRedirects(followRedirects: Boolean) = apply { this.followRedirects = followRedirects }
    
    /**
     * Sets the User-Agent value.
     */
    fun userAgent(userAgent: String?) = apply { this.userAgent = userAgent }
    
    /**
     * Adds a single header to the request.
     * Appends to existing values if the header already exists.
     */
    fun header(name: String, value: String) = apply {
        // Names are matched exactly, so "Accept" and "accept" become separate entries.
        val current = headers[name]
        if (current == null) {
            headers[name] = listOf(value)
        } else {
            // Builds a new list rather than changing the stored one. For example, header("Accept",
            // "a") then header("Accept", "b") gives ["a", "b"].
            headers[name] = current + value
        }
    }
    
    /**
     * Builds the final [HashHttpRequest] object.
     */
    fun build(): HashHttpRequest = HashHttpRequest(
        id = id,
        url = url,
        method = method,
        headers = HashHttpHeaders(headers),
        body = body,
        queryParameters = queryParameters,
        timestamp = timestamp,
        timeout = timeout,
        followRedirects = followRedirects,
        userAgent = userAgent
    )
}
