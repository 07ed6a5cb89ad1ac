package com.galraria.pelvano.shared

import android.content.Context
import kotlinx.io.files.Path

/**
 * Android implementation of PlatformPathProvider.
 * Provides Android-specific path implementations.
 */
class AndroidPathProvider(private val context: Context) : PlatformPathProvider {
    /**
     * Returns the app's external files directory path.
     */
    override val appBasePath: Path
        get() = Path(context.getExternalFilesDir(null)!!.path)

    /**
     * Returns the app's cache directory path.
     */
    override val cachePath: Path
        get() = Path(context.cacheDir.path)
}
