/*
 * Sealed base for icons; its color is a var and can change after construction.
 */
package com.galraria.pelvano.foundation.components

import androidx.compose.ui.graphics.Color

sealed class Icon(var color: Color) : Drawable
