package com.galraria.pelvano

import kotlinx.io.files.Path

/**
 * Centralized path store for all PelvaNo file storage locations.
 *
 * ```
 * app_data/
 * └── pelvano/                       ← root dir
 *     ├── trace/
 *         ├── network/
 *         └── navigation/
 *     └── temp/
 * ```
 *
 * @param platformRoot  The path of the directory of the client
 */
internal class PelvaNoPaths(private val platformRoot: Path) {

    /**
     * Each getter builds a new Path on every access and creates nothing on disk. All paths follow
     * platformRoot, e.g. root/pelvano/trace/network.
     */
    val pelvaNoRoot: Path
        get() = Path(platformRoot, "pelvano")

    val rootTraces: Path
        get() = Path(pelvaNoRoot, "trace")



    val networkTraceRoot: Path
        get() = Path(rootTraces, "network")

    val navigationTraceRoot: Path
        get() = Path(rootTraces, "navigation")

    val temp: Path
        get() = Path(pelvaNoRoot, "temp")

}
