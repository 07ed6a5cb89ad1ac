package com.galraria.pelvano.shared

import kotlinx.io.files.Path

/**
 * Provides platform-specific path implementations.
 * This interface abstracts platform-specific path handling for different application directories.
 */
interface PlatformPathProvider {
    /**
     * Returns the base path for application files and directories.
     * This is the root directory where all app-specific folders should be located.
     *
     * @return Platform-specific base path (e.g., app's private directory)
     */
    val appBasePath: Path

    /**
     * Returns the cache directory path for temporary files.
     *
     * @return Platform-specific cache path
     */
    val cachePath: Path
}
