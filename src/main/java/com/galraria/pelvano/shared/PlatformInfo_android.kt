package com.galraria.pelvano.shared

/**
 * Fixed values for the Android target.
 */
actual val isAndroid: Boolean get() = true
actual val isIos: Boolean get() = false
