package com.galraria.pelvano.shared

/**
 * Factory function for getting the Android DeviceInfoProvider instance.
 */
fun getDeviceInfoProvider(): DeviceInfoProvider {
    // Android has no Context-free path, so this overload always throws.
    throw IllegalStateException(
        "Android DeviceInfoProvider requires Context. Use getDeviceInfoProvider(context) instead."
    )
}

fun getDeviceInfoProvider(context: android.content.Context): DeviceInfoProvider {
    return AndroidDeviceInfoProvider(context)
}
