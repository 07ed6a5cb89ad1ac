/*
 * An icon taken from a Compose resources DrawableResource, whose color defaults to
 * Color.Unspecified.
 */
package com.galraria.pelvano.foundation.components

import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.DrawableResource

class ResIcon(
    color: Color = Color.Unspecified,
    val resId: DrawableResource,
): Icon(color = color)
