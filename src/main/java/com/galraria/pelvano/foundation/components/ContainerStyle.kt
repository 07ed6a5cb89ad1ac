package com.galraria.pelvano.foundation.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * How a [Container] draws around its body: background, shape and inner padding.
 */
data class ContainerStyle(
    val background: Color = Color.Unspecified,
    val shape: Shape = RectangleShape,
    val padding: Dp = 0.dp
) {
    companion object {
        val defaultStyle = ContainerStyle()
    }
}
