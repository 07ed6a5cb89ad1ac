/*
 * Maps trace headers to file paths under one root and finds traces by listing that root.
 */
package com.galraria.pelvano.features.networktrace

import com.galraria.pelvano.extensions.listFiles
import com.galraria.pelvano.features.common.NetworkTracePathProvider
import com.galraria.pelvano.utils.toFormattedDateTime
import kotlinx.io.files.Path

class PelvaNoNetworkTracePathProvider(private val traceRoot: Path) : NetworkTracePathProvider {

    override fun getTracePath(header: NetworkTraceHeader, createNew: Boolean): Path? {
        val url = header.requestUrl
        val endPoint = url.substringAfterLast("/")
        val rId = header.requestId
        val timestamp = header.timestamp
        val time = timestamp.toFormattedDateTime("yyyyMMdd_HHmmss_SSS")
        val fileName = "${endPoint}_${rId}_${time}.txt"
        return Path(traceRoot, fileName)
    }

    /**
     * Returns the first listed file whose name contains the id, so a short id can match several
     * files; listing errors give null.
     */
    override fun getTracePathById(id: String): Path? {
        return try {
            val output = traceRoot.listFiles(true)
            output.firstOrNull {
                it.name.contains(id)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getAllTracePaths(): List<Path> {
        return traceRoot.listFiles(true)
    }
}
