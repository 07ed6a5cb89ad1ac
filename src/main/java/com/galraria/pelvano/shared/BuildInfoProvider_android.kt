package com.galraria.pelvano.shared

/**
 * Factory function for getting the Android BuildInfoProvider instance.
 */
fun getBuildInfoProvider(): BuildInfoProvider {
    // Android has no Context-free path, so this overload always throws.
    throw IllegalStateException(
        "Android BuildInfoProvider requires Context. Use getBuildInfoProvider(context) instead."
    )
}

fun getBuildInfoProvider(context: android.content.Context): BuildInfoProvider {
    return AndroidBuildInfoProvider(context)
}
