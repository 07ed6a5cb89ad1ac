/*
 * Groups the string keys for user preferences and feature flags, so every reader and writer uses
 * the same spelling.
 */
package com.galraria.pelvano.features.common

object DataStoreKeysRegistry {
    const val USER_PREFS_DARK_MODE = "user_prefs_dark_mode"
    const val USER_PREFS_LANGUAGE = "user_prefs_language"

    // Feature Flags
    const val FEATURE_HALT_REQUEST_ACTIVE = "halt_request_enabled"
    const val FEATURE_JANK_HIGHLIGHTER_ACTIVE = "jank_highlighter_enabled"
}
