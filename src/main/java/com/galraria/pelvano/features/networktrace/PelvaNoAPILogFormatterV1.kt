/*
 * Renders HTTP requests and responses as text log lines, emitted lazily as a Flow of strings. Each
 * line goes through logEntry, which can prefix a formatted timestamp and a fixed tag and always
 * adds a trailing newline. The configured level controls the detail: BODY implies headers, HEADERS
 * stops before the body, and any other level gives only the start line. formatRequest may first
 * emit a JSON header record for the request.
 */
package com.galraria.pelvano.features.networktrace

import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.foundation.core.DateTimeProvider
import com.galraria.pelvano.utils.toFormattedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class PelvaNoAPILogFormatterV1(val logFormatConfig: NetworkTraceConfig, val dateTimeProvider: DateTimeProvider) :
    NetworkTraceFormatter {

    /**
     * The clock is read on every call, so lines in one flow can carry different times; with both
     * flags on, "x" becomes "<time> [HttpFileLogger] x\n".
     */
    private fun logEntry(message: String): String {

        val logEntryArray: MutableList<String> = mutableListOf()

        if (logFormatConfig.includeDateTime) {
            logEntryArray.add(dateTimeProvider.currentTimeMillis.toFormattedDateTime(logFormatConfig.dateTimeFormat.format))
        }

        if (logFormatConfig.includeTag) {
            logEntryArray.add("[HttpFileLogger]")
        }

        logEntryArray.add(message)

        return logEntryArray.joinToString(" ")+"\n"
    }

    override fun formatRequest(request: HashHttpRequest): Flow<String> = flow {
        val level = logFormatConfig.level
        val logBody = level == Level.BODY
        val logHeaders = logBody || level == Level.HEADERS

        if (logFormatConfig.includeHeader) {
            val header = NetworkTraceHeader(
                requestId = request.id,
                requestUrl = request.url,
                timestamp = dateTimeProvider.currentTimeMillis,
                formatter = this@PelvaNoAPILogFormatterV1::class.simpleName,
                logLevel = level
            )

            val headerJson = Json.encodeToString(header)
            emit(logEntry(headerJson))
        }

        val contentLength = request.contentLength
        var requestStartMessage = "--> ${request.method} ${request.url}"
        // The size appears on the start line only when headers are skipped; for example, a
        // 120-byte POST gives "--> POST <url> (120-byte body)".
        if (!logHeaders && contentLength != null && contentLength > 0) {
            requestStartMessage += " ($contentLength-byte body)"
        }
        emit(logEntry(requestStartMessage))

        if (!logHeaders) {
            return@flow
        }

        request.headers.headers.forEach { (name, value) ->
            emit(logEntry("$name: ${value.joinToString(", ")}\n"))
        }

        val body = request.body

        if (!logBody || body == null || body.isEmpty()) {
            emit(logEntry("--> END ${request.method}\n"))
            return@flow
        }
        // This is a bare newline with no timestamp or tag.
        emit("\n")
        emit(logEntry(body.content ?: ""))
        // The size comes from body.size if set, then the content length, then 0.
        emit(logEntry("--> END ${request.method} (${body.size ?: body.content?.length ?: 0}-byte body)"))
    }

    override fun formatResponse(response: HashHttpResponse): Flow<String> = flow {
        val level = logFormatConfig.level
        val logBody = level == Level.BODY
        val logHeaders = logBody || level == Level.HEADERS

        // The duration comes from responseTime, then performanceMetrics.totalTime, then 0; the URL
        // is empty when no request is attached.
        emit(logEntry("<-- ${response.status.code} ${response.status.message} ${response.httpRequest?.url ?: ""} (${response.responseTime ?: response.performanceMetrics?.totalTime ?: 0L}ms)"))

        if (logHeaders) {
            response.headers.headers.forEach { (name, value) ->
                emit(logEntry("$name: ${value.joinToString(", ")}"))
            }
        }

        val body = response.body

        if (!logBody || body == null || body.isEmpty()) {
            emit(logEntry("<-- END HTTP"))
            return@flow
        }
        // Unlike the request path, these spacer lines still carry a timestamp or tag when those
        // are enabled, and null content skips only the body line.
        emit(logEntry(""))
        body.content?.let {
            emit(logEntry(it))
        }

        emit(logEntry(""))
        emit(logEntry("<-- END HTTP (${body.size ?: body.content?.length ?: 0}-byte body)"))
    }
}
