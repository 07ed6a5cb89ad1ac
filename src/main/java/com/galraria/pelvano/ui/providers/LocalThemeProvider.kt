/*
 * Composition local for AppTheme; without a provider, isDarkTheme is false.
 */
package com.galraria.pelvano.ui.providers

import androidx.compose.runtime.staticCompositionLocalOf

val LocalThemeProvider = staticCompositionLocalOf<AppTheme> {
    AppTheme(isDarkTheme = false)
}
