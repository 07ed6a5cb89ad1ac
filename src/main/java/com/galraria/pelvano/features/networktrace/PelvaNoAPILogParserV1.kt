/*
 * Rebuilds one HTTP exchange from the lines of a trace log, reading only the message part that the
 * config splits out of each line. Flags act as a small state machine: the request head line opens
 * the request section, and the response head line switches to the response section. Header and
 * body lines go to whichever section is active. At the end the built request is attached to the
 * response, carrying the trace header's id and timestamp.
 */
package com.galraria.pelvano.features.networktrace

import com.galraria.pelvano.features.models.HashHttpMethod
import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.features.models.HashHttpRequestBody
import com.galraria.pelvano.features.models.HashHttpRequestBuilder
import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.features.models.HashHttpResponseBody
import com.galraria.pelvano.features.models.HashHttpResponseBuilder
import com.galraria.pelvano.features.models.HashHttpStatus
import kotlinx.serialization.json.Json

class PelvaNoAPILogParserV1(val config: NetworkTraceConfig) : NetworkTraceParser {
    /**
     * Lines are read in order, so a request head must come before its headers and body for them to
     * land in the request.
     */
    override fun parseResponse(lines: List<String>): HashHttpResponse? {
        val responseBuilder = HashHttpResponseBuilder()
        val requestBuilder = HashHttpRequestBuilder()
        var isResponse = false
        var isRequest = false
        var isResponseBody = false
        var isRequestBody = false
        var bodyBuilder = StringBuilder()
        var requestContentType = ""
        var responseContentType = ""
        var trace: NetworkTraceHeader? = null
        lines.forEach {
            val logEntry = config.parseLogEntry(it)
            val data = logEntry?.message ?: ""
            if (data.isEmpty()) {
                return@forEach
            }
            // With headers enabled, the first non-empty message is decoded as the JSON trace
            // header and is not examined further.
            if (config.includeHeader && trace == null) {
                trace = Json.decodeFromString(data)
                return@forEach
            }
            if (getHttpLogTraceRequestHeadLineRegex().matches(data)) {
                val requestDetails = data.split(" ")
                if (requestDetails.size >= 3) {
                    val method = requestDetails[1]
                    requestBuilder.method(HashHttpMethod.valueOf(method))
                    val url = requestDetails[2]
                    requestBuilder.url(url)
                }
                isRequest = true
                return@forEach
            } else if (!isRequestBody && getHTTPLogTraceHeaderLineRegex().matches(data)) {
                val headerEntries = data.split(":")
                // A value that holds another colon splits into more than two parts, and the line
                // is dropped.
                if (headerEntries.size != 2) {
                    return@forEach
                }
                if (isResponse) {
                    responseBuilder.header(headerEntries[0].trim(), headerEntries[1].trim())
                    if (headerEntries[0].trim().equals("Content-Type", true)) {
                        responseContentType = headerEntries[1].trim()
                    }
                } else if (isRequest) {
                    requestBuilder.header(headerEntries[0].trim(), headerEntries[1].trim())
                    if (headerEntries[0].trim().equals("Content-Type", true)) {
                        requestContentType = headerEntries[1].trim()
                    }

                }
                return@forEach
            } else if (getHttpLogTraceResponseHeadLineRegex().matches(data)) {
                val responseDetails = data.split(" ")
                if (responseDetails.size >= 3) {
                    val statusCode = responseDetails[1].toInt()
                    responseBuilder.status(HashHttpStatus.fromCode(statusCode))
                }
                isResponse = true
                isRequest = false
                return@forEach
            } else if (data.startsWith("{") || isResponseBody || isRequestBody) {
                // Collect JSON body lines until the closing brace
                isResponseBody = true
                // Both flags stay set so that the next lines that are not head lines are appended
                // until the closing line.
                isRequestBody = true
                bodyBuilder.append(data)
                // A line ending in "}" closes the body, whose length is its character count. The
                // body goes to the request while that section is active, otherwise to the
                // response, and is dropped if neither is active.
                if (data.endsWith("}")) {
                    if (isRequest) {
                        requestBuilder.body(HashHttpRequestBody(bodyBuilder.toString(), requestContentType, bodyBuilder.length.toLong(), "utf-8"))
                    } else if (isResponse) {
                        responseBuilder.body(HashHttpResponseBody(bodyBuilder.toString(), responseContentType, bodyBuilder.length.toLong(), "utf-8"))
                    }
                    bodyBuilder = StringBuilder()
                    isResponseBody = false
                    isRequestBody = false
                }
                return@forEach
            }
        }
        // Without a header config, or when no header was decoded, the request gets an empty id and
        // timestamp 0.
        return responseBuilder.httpRequest(requestBuilder.id(if (config.includeHeader) trace?.requestId ?: "" else "").timestamp(if(config.includeHeader) trace?.timestamp ?: 0 else 0).build()).build()
    }

}
