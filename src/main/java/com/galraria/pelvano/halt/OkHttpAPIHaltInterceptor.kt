/*
 * Carries OkHttp traffic through the PelvaNo model types and back. The interceptor turns each
 * outgoing Request into a HashHttpRequest, passes it to haltRequest, and rebuilds the OkHttp
 * request from whatever comes back before calling proceed. The response takes the same route in
 * reverse: it is converted to a HashHttpResponse, passed through haltResponse, and copied onto the
 * OkHttp Response. The conversions read bodies fully as UTF-8 text, turn headers into
 * name-to-values maps, and parse each Set-Cookie header into a HashHttpCookie.
 */
package com.galraria.pelvano.halt

import com.galraria.pelvano.PelvaNo
import com.galraria.pelvano.features.models.HashHttpCookie
import com.galraria.pelvano.features.models.HashHttpHeaders
import com.galraria.pelvano.features.models.HashHttpMethod
import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.features.models.HashHttpRequestBody
import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.features.models.HashHttpResponseBody
import com.galraria.pelvano.features.models.HashHttpStatus
import com.galraria.pelvano.features.models.HashQueryParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import java.util.UUID

/**
 * The interceptor a host adds to its OkHttpClient. Each request, then its response, passes through
 * [PelvaNo.apiInterceptor] (trace logging, then API halt), and the call goes on with what that chain
 * returns. The chain may wait for the user to continue a halted call, so it runs on
 * [Dispatchers.IO] while OkHttp's calling thread waits for it.
 */
class OkHttpAPIHaltInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = runBlocking(Dispatchers.IO) {
        // One chain per call, so the request and its response land in the same trace file.
        val apiInterceptor = PelvaNo.apiInterceptor()
        // The halted request is built from a fresh read of chain.request(), so each intercept call
        // converts the body and assigns a new random id.
        val request = apiInterceptor.haltRequest(chain.request().toHashHttpRequest())
        // newBuilder starts from the original request, so tags and cache control carry over. Only
        // the URL, headers, method and body are replaced with the halted values.
        val response = chain.proceed(
            chain.request().newBuilder()
                .url(request.url)
                .headers(request.headers.toHeaders())
                .method(request.method.name, request.body?.toRequestBody())
                .build()
        )
        // toHashHttpResponse consumes the OkHttp body, so the host gets the chain's body instead.
        val halted = apiInterceptor.haltResponse(response.toHashHttpResponse())
        // Building from the network response keeps its request, protocol, handshake and timings.
        // Status, headers and body come from the halted copy, and a null halted body becomes an
        // empty one.
        response.newBuilder()
            .code(halted.status.code)
            .message(halted.status.message)
            .headers(halted.headers.toHeaders())
            .body(halted.body?.toResponseBody() ?: "".toResponseBody())
            .build()
    }
}

/**
 * Each value is added on its own, so a header with two values is sent as two lines rather than
 * being joined.
 */
private fun HashHttpHeaders.toHeaders(): Headers = Headers.Builder().apply {
    headers.forEach { (name, values) -> values.forEach { add(name, it) } }
}.build()

/**
 * Extension function to convert OkHttp Request to HashHttpRequest
 */
fun Request.toHashHttpRequest(): HashHttpRequest {
    val url = this.url
    // The match ignores case, and any verb not listed here becomes GET.
    val method = when (this.method.uppercase()) {
        "GET" -> HashHttpMethod.GET
        "POST" -> HashHttpMethod.POST
        "PUT" -> HashHttpMethod.PUT
        "DELETE" -> HashHttpMethod.DELETE
        "PATCH" -> HashHttpMethod.PATCH
        "HEAD" -> HashHttpMethod.HEAD
        "OPTIONS" -> HashHttpMethod.OPTIONS
        "TRACE" -> HashHttpMethod.TRACE
        "CONNECT" -> HashHttpMethod.CONNECT
        else -> HashHttpMethod.GET
    }
    
    // OkHttp's names() treats names case-insensitively, so each distinct name maps to all of its
    // values in arrival order.
    val headers = HashHttpHeaders(
        this.headers.names().associateWith { 
            this.headers.values(it) 
        }
    )
    
    // A parameter with no value yields null from queryParameterValues and is filtered out. For
    // example, ?a=1&a=2&flag gives a to [1, 2] and flag to an empty list.
    val queryParams = HashQueryParameters(
        url.queryParameterNames.associateWith { name ->
            url.queryParameterValues(name).filterNotNull()
        }
    )
    
    val body = this.body?.let { requestBody ->
        val buffer = okio.Buffer()
        // Writing into an in-memory buffer is how the body's bytes are obtained. The text is
        // always decoded as UTF-8, whatever the declared charset.
        requestBody.writeTo(buffer)
        val content = buffer.readUtf8()
        HashHttpRequestBody(
            content = content,
            contentType = requestBody.contentType()?.toString(),
            size = requestBody.contentLength().takeIf { it != -1L },
            encoding = "UTF-8"
        )
    }
    
    return HashHttpRequest(
        id = UUID.randomUUID().toString(),
        url = url.toString(),
        method = method,
        headers = headers,
        body = body,
        queryParameters = queryParams,
        timestamp = System.currentTimeMillis(),
        userAgent = headers.get("User-Agent")
    )
}

/**
 * Extension function to convert OkHttp Response to HashHttpResponse
 */
fun Response.toHashHttpResponse(): HashHttpResponse {
    // This is the request attached to the response, and it is converted again. Its HashHttpRequest
    // therefore gets a new id and timestamp, distinct from the one passed to haltRequest.
    val request = this.request
    val status = HashHttpStatus.fromCode(this.code)
    
    val headers = HashHttpHeaders(
        this.headers.names().associateWith { 
            this.headers.values(it) 
        }
    )
    
    val body = this.body?.let { responseBody ->
        try {
            // string() reads the whole body into memory and closes it. Any failure while reading
            // leaves the response with a null body rather than throwing.
            val content = responseBody.string()
            HashHttpResponseBody(
                content = content,
                contentType = responseBody.contentType()?.toString(),
                size = responseBody.contentLength().takeIf { it != -1L },
                encoding = "UTF-8",
                isBinary = responseBody.contentType()?.toString()?.let { 
                    // For example, image/png counts as binary and application/json does not. A
                    // body with no content type is treated as not binary.
                    !it.contains("text", ignoreCase = true) &&
                    !it.contains("json", ignoreCase = true) &&
                    !it.contains("xml", ignoreCase = true) &&
                    !it.contains("html", ignoreCase = true)
                } ?: false
            )
        } catch (e: Exception) {
            // If we can't read the body, keep no body at all
            null
        }
    }
    
    // Set-Cookie values that parseCookieFromSetCookie cannot parse return null and are dropped, so
    // cookies can be shorter than the header list.
    val cookies = headers.getAll("Set-Cookie").mapNotNull { cookieHeader ->
        parseCookieFromSetCookie(cookieHeader)
    }
    
    // The elapsed milliseconds between send and receive, e.g. sent at 1000 and received at 1250
    // gives 250. Zero or negative results become null below.
    val elapsedMillis = this.receivedResponseAtMillis - this.sentRequestAtMillis
    
    return HashHttpResponse(
        httpRequest = request.toHashHttpRequest(),
        status = status,
        headers = headers,
        body = body,
        cookies = cookies,
        timestamp = this.receivedResponseAtMillis,
        responseTime = elapsedMillis.takeIf { it > 0 },
        protocol = when (this.protocol) {
            okhttp3.Protocol.HTTP_1_0 -> "HTTP/1.0"
            okhttp3.Protocol.HTTP_1_1 -> "HTTP/1.1"
            okhttp3.Protocol.HTTP_2 -> "HTTP/2"
            okhttp3.Protocol.H2_PRIOR_KNOWLEDGE -> "HTTP/2 (prior knowledge)"
            okhttp3.Protocol.QUIC -> "QUIC"
            okhttp3.Protocol.SPDY_3 -> "SPDY/3"
        },
        fromCache = this.cacheResponse != null,
        networkError = null
    )
}

/**
 * Extension to convert HashHttpRequestBody to OkHttp RequestBody
 */
fun HashHttpRequestBody.toRequestBody(): RequestBody? {
    // A null content gives a null RequestBody, which intercept passes to method() as a request
    // with no body.
    return this.content?.let { content ->
        val mediaType = this.contentType?.toMediaTypeOrNull()
        content.toRequestBody(mediaType)
    }
}

/**
 * Extension to convert HashHttpResponseBody to OkHttp ResponseBody
 */
fun HashHttpResponseBody.toResponseBody(): ResponseBody? {
    // A null content gives null here, and intercept replaces that with an empty body.
    return this.content?.let { content ->
        val mediaType = this.contentType?.toMediaTypeOrNull()
        content.toResponseBody(mediaType)
    }
}

/**
 * For example, "sid=abc; Path=/; Secure; HttpOnly" yields name sid, value abc, path "/", secure
 * and httpOnly. Attributes are matched without regard to case, unknown ones are ignored, and a
 * repeated attribute overwrites the earlier value.
 */
private fun parseCookieFromSetCookie(setCookieValue: String): HashHttpCookie? {
    return try {
        val parts = setCookieValue.split(";").map { it.trim() }
        // With limit 2, only the first '=' splits, so "t=a=b" gives value "a=b". A first part with
        // no '=' makes the result null.
        val nameValue = parts.firstOrNull()?.split("=", limit = 2)
        
        if (nameValue?.size == 2) {
            val name = nameValue[0].trim()
            val value = nameValue[1].trim()
            
            var domain: String? = null
            var path: String? = null
            var expires: String? = null
            var maxAge: Long? = null
            var secure = false
            var httpOnly = false
            var sameSite: String? = null
            
            parts.drop(1).forEach { part ->
                when {
                    part.startsWith("Domain=", ignoreCase = true) -> 
                        domain = part.substringAfter("=")
                    part.startsWith("Path=", ignoreCase = true) -> 
                        path = part.substringAfter("=")
                    part.startsWith("Expires=", ignoreCase = true) -> 
                        expires = part.substringAfter("=")
                    part.startsWith("Max-Age=", ignoreCase = true) -> 
                        maxAge = part.substringAfter("=").toLongOrNull()
                    part.equals("Secure", ignoreCase = true) -> 
                        secure = true
                    part.equals("HttpOnly", ignoreCase = true) -> 
                        httpOnly = true
                    part.startsWith("SameSite=", ignoreCase = true) -> 
                        sameSite = part.substringAfter("=")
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
        // Any exception during parsing counts as an unparsable cookie, which the caller drops.
        null
    }
}
