/*
 * Feeds one GET request and its 204 response through the version-one log formatter into an
 * HttpFileLogger that writes under a temporary folder. It then logs one more line and checks that
 * the trace file ends at the response's end line.
 */
package com.galraria.pelvano.features.networktrace

import com.galraria.pelvano.features.common.HttpFileLogger
import com.galraria.pelvano.features.models.HashHttpMethod
import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.features.models.HashHttpStatus
import com.galraria.pelvano.foundation.core.SystemTimeProvider
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import kotlinx.io.files.Path
import org.junit.Assert.assertEquals
import org.junit.Test

class HttpFileLoggerTest {

    @Test
    fun traceFileEndsAtTheResponseEndLine() = runBlocking {
        // At HEADERS level a request with no headers and a response with no body give only their
        // start and end lines, which is why exactly four lines are expected.
        val config = NetworkTraceConfig(level = Level.HEADERS, dateTimeFormat = ISODateTimeFormat.Millis)
        val formatter = PelvaNoAPILogFormatterV1(config, SystemTimeProvider())
        val dir = Files.createTempDirectory("traces").toFile()
        val logger = HttpFileLogger(PelvaNoAPILogDetectorV1(config), PelvaNoNetworkTracePathProvider(Path(dir.path)))
        val request = HashHttpRequest("r1", "https://host/v1/items", HashHttpMethod.GET)

        val response = HashHttpResponse(request, HashHttpStatus.fromCode(204))
        // Each format call gives lines that are collected into logger::log in order, so the
        // request's lines are written before the response's.
        listOf(formatter.formatRequest(request), formatter.formatResponse(response)).forEach { it.collect(logger::log) }
        // This line comes after the response's end line, so it must not appear in the trace file.
        logger.log("a line after the trace\n")

        val lines = dir.listFiles()!!.single().readLines().filter { it.isNotBlank() }
        // single() also fails if the extra line opened a second file. The first line is dropped,
        // and each remaining line is cut after the logger's tag, so the four expected lines must
        // make up the whole rest of the file.
        assertEquals(listOf("--> GET https://host/v1/items", "--> END GET", "<-- 204 No Content https://host/v1/items (0ms)", "<-- END HTTP"),
            lines.drop(1).map { it.substringAfter("[HttpFileLogger] ") })
    }
}
