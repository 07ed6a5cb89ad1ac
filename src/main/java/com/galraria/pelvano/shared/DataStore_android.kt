/*
 * Builds the Android DataStore on a private SharedPreferences file. The overload without arguments
 * always throws, because a Context is required.
 */
package com.galraria.pelvano.shared

/**
 * Android-specific DataStore factory.
 * Uses SharedPreferences to store settings.
 */
fun getDataStore(): DataStore {
    throw IllegalStateException(
        "Android DataStore requires Context. Use getDataStore(context) instead."
    )
}

fun getDataStore(context: android.content.Context): DataStore {
    val sharedPrefs = context.getSharedPreferences("debug", android.content.Context.MODE_PRIVATE)
    return SharedPrefsDataStore(sharedPrefs)
}
