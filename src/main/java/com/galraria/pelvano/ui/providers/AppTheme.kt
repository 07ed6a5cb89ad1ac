/*
 * Holds the app theme as one mutable dark-mode flag.
 */
package com.galraria.pelvano.ui.providers

data class AppTheme(
    var isDarkTheme: Boolean
)
