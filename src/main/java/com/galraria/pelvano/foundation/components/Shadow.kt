/*
 * Immutable shadow settings whose integer offset defaults to (0, 0); @Stable marks them stable for
 * Compose.
 */
package com.galraria.pelvano.foundation.components

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Stable
data class Shadow(val elevation: Dp, val color: Color, val position: PointInt = PointInt(0, 0))
