/*
 * Reports the app's version, build type and package name, reading PackageManager again on every
 * property read instead of caching. A failed lookup or a null version name falls back to
 * "unknown". Build type comes from the compiled DEBUG flag, and the timestamp and Git fields are
 * fixed literals.
 */
package com.galraria.pelvano.shared

import android.content.Context
import android.os.Build

/**
 * Android implementation of BuildInfoProvider.
 * Retrieves build information from BuildConfig and PackageManager.
 */
class AndroidBuildInfoProvider(private val context: Context) : BuildInfoProvider {

    override val versionName: String
        get() = try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // PackageInfo.versionName is nullable, so a null value reports the same "unknown" as a
            // failed lookup.
            packageInfo.versionName ?: "unknown"
        } catch (e: Exception) {
            "unknown"
        }

    override val versionCode: String
        get() = try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // From API 28 (P) the long code is used, since it also carries versionCodeMajor. Older
            // releases only have the int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toString()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toString()
            }
        } catch (e: Exception) {
            "unknown"
        }

    override val buildType: String
        get() = if (com.galraria.pelvano.BuildConfig.DEBUG) "debug" else "release"

    /**
     * This is a constant literal, so every read returns the same value and no clock is read.
     */
    override val buildTimestamp: String
        get() = "1761891959796"

    override val packageName: String
        get() = context.packageName

    override val gitCommitHash: String
        get() = "unknown"

    override val gitBranch: String
        get() = "unknown"
}
