/*
 * Recognises where network traces start and end in log lines, with config.includeHeader choosing
 * between a JSON header in the parsed log message and a request-head regex on the raw line.
 */
package com.galraria.pelvano.features.networktrace

import kotlinx.serialization.json.Json

internal class PelvaNoAPILogDetectorV1(
    private val config: NetworkTraceConfig
) : NetworkTraceDetector {

    override fun isHeaderLine(line: String): Boolean {
        return try {
            if (config.includeHeader) {
                // A line counts as a header when its message parses as a NetworkTraceHeader
                Json.decodeFromString<NetworkTraceHeader>(config.parseLogEntry(line)?.message ?: "")
                true
            } else {
                // Here the whole raw line is matched, not the parsed message.
                getHttpLogTraceRequestHeadLineRegex().matches(line)
            }
        } catch (e: Exception) {
            false
        }
    }

    override fun getHeader(line: String): NetworkTraceHeader? {
        return try {
            if (config.includeHeader) {
                config.parseLogEntry(line)?.message?.let {
                    Json.decodeFromString<NetworkTraceHeader>(it)
                }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun isEndLine(line: String): Boolean {
        return config.parseLogEntry(line)?.message?.let { message ->
            getHttpLogTraceEndLineRegex().matches(message)
        } ?: false


    }


}
