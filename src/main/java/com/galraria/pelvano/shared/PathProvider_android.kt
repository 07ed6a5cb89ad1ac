/*
 * Creates the Android path provider from a Context. The overload without a Context always throws,
 * since all paths come from it.
 */
package com.galraria.pelvano.shared

/**
 * Android-specific PathProvider factory.
 */
fun getPathProvider(): PlatformPathProvider {
    throw IllegalStateException(
        "Android PathProvider requires Context. Use getPathProvider(context) instead."
    )
}

fun getPathProvider(context: android.content.Context): PlatformPathProvider {
    return AndroidPathProvider(context)
}
