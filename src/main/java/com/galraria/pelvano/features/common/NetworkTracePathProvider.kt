package com.galraria.pelvano.features.common

import com.galraria.pelvano.features.networktrace.NetworkTraceHeader
import kotlinx.io.files.Path

/**
 * An interface for providing file paths for network traces.
 */
interface NetworkTracePathProvider {

    /**
     * Gets the file path for a network trace based on its header.
     *
     * @param header The header of the trace.
     * @param createNew Whether a new trace file should be created.
     * @return The [Path] of the corresponding trace file.
     */
    fun getTracePath(header: NetworkTraceHeader, createNew: Boolean): Path?

    /**
     * Gets the file path for a network trace based on its id.
     *
     * @param id The id of the trace.
     * @return The [Path] of the corresponding trace file.
     */
    fun getTracePathById(id: String): Path?

    /**
     * Gets all the file paths of the network traces.
     *
     * @return The list of [Path] of the network traces.
     */
    fun getAllTracePaths(): List<Path>
}
