package com.galraria.pelvano.foundation.components.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Switches for how the framework's own fields are drawn.
 */
object HashTheme {
    /** While true, the plain text fields draw a highlighted background under their text. */
    val isActive: MutableState<Boolean> = mutableStateOf(false)
}
