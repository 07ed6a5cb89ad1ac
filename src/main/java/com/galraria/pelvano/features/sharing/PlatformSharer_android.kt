package com.galraria.pelvano.features.sharing

import android.content.Context

/**
 * Not supported on Android: a Context is required, so this always throws.
 */
fun getFileSharer(): PlatformSharer {
    // Android callers must use the Context overload below.
    throw IllegalStateException("Android FileSharer requires Context. Use getFileSharer(context) instead.")
}

/**
 * Get platform-specific file sharer instance for the given context
 */
fun getFileSharer(context: Context): PlatformSharer = AndroidFileSharer(context)
