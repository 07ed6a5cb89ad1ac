/*
 * Splits raw log lines into date-time, tag and message as the config directs, and supplies regexes
 * that recognise the request head, response head, header and end lines of an HTTP trace log.
 */
package com.galraria.pelvano.features.networktrace

import kotlinx.datetime.Instant

/**
 * Splits a log line into an optional leading date-time, an optional "[tag]" and the message.
 * If the date-time or tag can't be read, the whole line is returned as the message.
 */
internal fun NetworkTraceConfig.parseLogEntry(log: String): LogEntry? {
    var remaining = log.trim()
    var datetime: Long? = null
    if(includeDateTime) {
        // The date-time prefix is taken to be exactly the format's length. A shorter line, or a
        // prefix that Instant.parse rejects, returns the untrimmed line as the message.
        val dateLength = dateTimeFormat.getLength()
        if (remaining.length < dateLength) {
            return LogEntry(dateTime = null, tag = null, message = log)
        }
        val logDateTime = remaining.substring(0, dateLength)
        datetime = try {
            Instant.parse(logDateTime).toEpochMilliseconds()
        } catch (e: Exception) {
            return LogEntry(dateTime = null, tag = null, message = log)
        }
        remaining = remaining.substring(dateLength).trimStart()
    }
    var tag: String? = null
    // For "[HTTP] --> GET u" the tag is "HTTP" and the message "--> GET u"; a missing "]" returns
    // the whole line.
    if(includeTag && remaining.startsWith("[")) {
        val endIdx = remaining.indexOf(']')
        if (endIdx == -1) {
            return LogEntry(dateTime = null, tag = null, message = log)
        }
        tag = remaining.substring(1, endIdx)
        remaining = remaining.substring(endIdx + 1).trimStart()
    }
    return LogEntry(dateTime = datetime, tag = tag, message = remaining)
}
fun getHttpLogTraceRequestHeadLineRegex(): Regex = Regex("-->\\s+\\b(POST|GET|PUT|DELETE|PATCH|OPTIONS|HEAD)\\b\\s+(https?://\\S+)")

/**
 * Group 1 holds the status code; the line must end with the duration in parentheses.
 */
fun getHttpLogTraceResponseHeadLineRegex(): Regex = Regex("<-- (\\d{3})(?: \\S+)* (https?://\\S+) \\((\\d+ms)\\)")

fun getHTTPLogTraceHeaderLineRegex(): Regex = Regex("(\\S+): (\\S+)")

fun getHttpLogTraceEndLineRegex(): Regex = Regex("<-- END.*")
