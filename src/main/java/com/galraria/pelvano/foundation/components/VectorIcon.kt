package com.galraria.pelvano.foundation.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Icon drawn from an ImageVector; color defaults to Unspecified.
 */
class VectorIcon(
    color: Color = Color.Unspecified,
    val vector: ImageVector
) : Icon(color)
