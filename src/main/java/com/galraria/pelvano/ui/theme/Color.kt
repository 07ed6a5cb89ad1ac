/*
 * Opaque ARGB colors that PelvaNoTheme's light and dark schemes draw on.
 */
package com.galraria.pelvano.ui.theme

import androidx.compose.ui.graphics.Color

val grey50 = Color(0xFF808080)
val darkBlue90 = Color(0xFF0B2E6B)
val orange90 = Color(0xFFB54708)

val lightBlue80 = Color(0xFFAFC6FF)
val lightOrange80 = Color(0xFFFFB68F)
