/*
 * Writes one HTTP request or response, as rendered by the trace formatter, into a text file in the
 * platform cache directory, or bundles stored trace files into one zip archive there, and returns
 * the resulting path. Each file name joins a prefix, an endpoint name taken from the URL and the
 * current time. The generateFileName overloads build the same names without writing any file. No
 * state is kept between calls beyond the injected providers, formatter and compressor.
 */
package com.galraria.pelvano.features.sharing

import com.galraria.pelvano.extensions.appendText
import com.galraria.pelvano.features.common.FileCompressor
import com.galraria.pelvano.features.common.NetworkTracePathProvider
import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.features.networktrace.ISODateTimeFormat
import com.galraria.pelvano.features.networktrace.NetworkTraceFormatter
import com.galraria.pelvano.shared.PlatformPathProvider
import com.galraria.pelvano.utils.toFormattedDateTime
import kotlinx.datetime.Clock
import kotlinx.io.files.Path

/**
 * Shared helper for network trace sharing operations
 * Contains cross-platform logic for preparing network trace files
 */
class NetworkTraceSharingHelper(
    private val networkTraceProvider: NetworkTracePathProvider,
    private val fileCompressor: FileCompressor,
    private val pathProvider: PlatformPathProvider,
    private val logFormatter: NetworkTraceFormatter
) {
    suspend fun requestSharingFile(
        request: HashHttpRequest
    ): Path {
        val endpointName = extractEndpointName(request.url)
        val timestamp = getCurrentTimeStamp()
        val fileName = "api_${endpointName}_${timestamp}.txt"
        val cacheDir = pathProvider.cachePath
        val tempFilePath = Path(cacheDir, fileName)
        
        // Each line the formatter flow emits is appended in arrival order, so the file is complete
        // only once collect returns.
        logFormatter.formatRequest(request).collect { line ->
            tempFilePath.appendText(line)
        }
        return tempFilePath
    }
    
    suspend fun responseSharingFile(
        response: HashHttpResponse
    ): Path {
        // A response with no attached request uses the literal unknown as its URL, which has no
        // path segments and so gives the endpoint name unknown.
        val endpointName = extractEndpointName(response.httpRequest?.url ?: "unknown")
        val timestamp = getCurrentTimeStamp()
        val fileName = "api_response_${endpointName}_${timestamp}.txt"
        val cacheDir = pathProvider.cachePath
        val tempFilePath = Path(cacheDir, fileName)
        
        logFormatter.formatResponse(response).collect { line ->
            tempFilePath.appendText(line)
        }
        return tempFilePath
    }
    
    /**
     * Share all network traces as a compressed archive
     */
    suspend fun shareAll(
        traceIds: List<String>,
    ): Path {
        // Ids for which the provider returns no path are dropped without notice, so the archive
        // may hold fewer files than there were ids.
        val tracePaths = traceIds.mapNotNull { networkTraceProvider.getTracePathById(it) }
        val cacheDir = pathProvider.cachePath
        val timestamp = getCurrentTimeStamp()
        val tempZipPath = Path(cacheDir, "network_traces_${timestamp}.zip")
        
        return fileCompressor.compressFiles(tracePaths, tempZipPath)!!
    }

    /**
     * Epoch milliseconds are rendered with the offset-with-seconds ISO pattern, giving the time
     * part of every file name built here.
     */
    private fun getCurrentTimeStamp(): String  =
        Clock.System.now().toEpochMilliseconds().toFormattedDateTime(ISODateTimeFormat.OffsetWithSeconds.format)

    /**
     * Builds the same name as requestSharingFile but creates no file.
     */
    fun generateFileName(request: HashHttpRequest): String {
        val endpointName = extractEndpointName(request.url)
        val timestamp = getCurrentTimeStamp()
        return "api_${endpointName}_${timestamp}.txt"

    }
    fun generateFileName(response: HashHttpResponse): String {
        val endpointName = extractEndpointName(response.httpRequest?.url ?: "unknown")
        val timestamp = getCurrentTimeStamp()
        return "api_response_${endpointName}_${timestamp}.txt"
    }
    
    /**
     * Extracts a meaningful endpoint name from a URL
     * Examples:
     * - "https://api.example.com/users" -> "users"
     * - "https://api.example.com/users/123" -> "123"
     * - "https://api.example.com/v1/posts" -> "posts"
     */
    private fun extractEndpointName(url: String): String {
        return try {
            // Remove protocol
            val path = url.removePrefix("http://").removePrefix("https://")
            val pathParts = path.split("/", "?", "#")
            
            // Find the last meaningful part of the path (skip domain)
            val endpointParts = pathParts.drop(1).filter { it.isNotBlank() }
            
            if (endpointParts.isNotEmpty()) {
                // Take the last non-empty part, sanitize it for filename use
                val lastPart = endpointParts.last()
                // At most 20 characters are kept, then other characters become underscores, so x=1
                // turns into x_1.
                lastPart.take(20).replace(Regex("[^a-zA-Z0-9_-]"), "_")
            } else {
                // Fallback to domain name if no path parts
                val domain = pathParts.firstOrNull()?.split(".")?.firstOrNull() ?: "unknown"
                domain.take(10).replace(Regex("[^a-zA-Z0-9_-]"), "_")
            }
        } catch (e: Exception) {
            "unknown"
        }
    }
}
