package com.galraria.pelvano.shared

/**
 * Provides build information for the current platform.
 * This interface abstracts platform-specific build configuration access.
 */
interface BuildInfoProvider {
    /**
     * The version name of the built artifact (e.g., "1.0.0")
     */
    val versionName: String

    /**
     * The version code of the built artifact
     */
    val versionCode: String

    /**
     * The build type (e.g., "debug", "release")
     */
    val buildType: String

    /**
     * The build timestamp in milliseconds since epoch
     */
    val buildTimestamp: String

    /**
     * The application package name (e.g., "com.galraria.pelvano")
     */
    val packageName: String

    /**
     * The Git commit hash (if available)
     */
    val gitCommitHash: String

    /**
     * The Git branch name (if available)
     */
    val gitBranch: String
}
