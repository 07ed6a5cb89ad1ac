package com.galraria.pelvano.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val LightColors = lightColorScheme(
    primary = darkBlue90,
    onPrimary = Color.White,
    secondary = orange90,
    onSecondary = Color.White,
)

private val DarkColors = darkColorScheme(
    primary = lightBlue80,
    onPrimary = darkBlue90,
    secondary = lightOrange80,
    onSecondary = Color.Black,
)

/**
 * PelvaNo's Material theme: dark blue and orange on light surfaces, or their light tints on dark
 * surfaces when [darkTheme] is on; the other roles keep Material's readable pairs.
 */
@Composable
fun PelvaNoTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        content = content
    )
}
