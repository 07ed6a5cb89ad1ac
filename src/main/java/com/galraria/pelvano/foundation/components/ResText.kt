/*
 * A text component whose content is an integer resource id instead of a literal string, so resId
 * is the only value it stores itself.
 */
package com.galraria.pelvano.foundation.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

/**
 * The textAlign argument reaches BaseText under the name alignment.
 */
class ResText(
    id: String = "",
    modifier: Modifier = Modifier,
    style: HashTextStyle = HashTextStyle.BodyMedium,
    textAlign: TextAlign = TextAlign.Start,
    color: Color = Color.Unspecified,
    val resId: Int,
): BaseText(id = id, modifier = modifier, style = style, alignment = textAlign, color = color)
