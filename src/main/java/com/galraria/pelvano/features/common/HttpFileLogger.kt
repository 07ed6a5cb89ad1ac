/*
 * Splits a stream of log lines into per-trace files. A header line asks the path provider for a
 * new trace file. Each later line is appended to that file until an end line closes it. The open
 * file is kept between calls, so lines must arrive in order. Exceptions are caught and printed,
 * not rethrown.
 */
package com.galraria.pelvano.features.common

import com.galraria.pelvano.extensions.appendText
import com.galraria.pelvano.features.networktrace.NetworkTraceDetector
import kotlinx.io.files.Path

/**
 * An implementation of [Logger] that detects HTTP request/response messages
 * and writes them to separate files.
 */
class HttpFileLogger(
    private val logDetector: NetworkTraceDetector,
    private val networkTraceProvider: NetworkTracePathProvider,
    ) : Logger {

    /**
     * Null means no trace is open, so incoming lines are not written anywhere.
     */
    private var activeFile: Path? = null

    override suspend fun log(message: String) {
        try {
            println("HttpFileLogger: Received message: $message")
            if (logDetector.isHeaderLine(message)) {
                activeFile = networkTraceProvider.getTracePath(logDetector.getHeader(message)!!, true)
            }

            if (activeFile != null) {
                println("HttpFileLogger: Appending message to active files: $activeFile")
                activeFile!!.appendText(message)
            }

            // This check runs after the append, so the end line itself is still written to the
            // trace file before the file is cleared.
            if (logDetector.isEndLine(message)) {
                println("HttpFileLogger: End of response detected, clearing active files")
                activeFile = null
            }

        } catch (e: Exception) {
            println("HttpFileLogger: Exception occurred: ${e.message}")
        }
    }
}
