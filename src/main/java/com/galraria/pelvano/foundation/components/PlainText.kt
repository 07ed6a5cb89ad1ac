/*
 * A text component whose content is a literal string, plus a String extension that builds one from
 * the receiver with the remaining settings defaulted.
 */
package com.galraria.pelvano.foundation.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

/**
 * Only text is stored here, while id, modifier, style, alignment and color go to BaseText. The
 * asPlainText extension below passes its textAlign argument as alignment and has no modifier
 * parameter, so its results always use the default Modifier.
 */
class PlainText(
    id: String = "",
    modifier: Modifier = Modifier,
    style: HashTextStyle = HashTextStyle.BodyMedium,
    alignment: TextAlign = TextAlign.Start,
    color: Color = Color.Unspecified,
    val text: String
): BaseText(id = id, modifier = modifier, style = style, alignment = alignment, color = color)

/**
 * Wraps this string in a [PlainText].
 */
fun String.asPlainText(
    id: String = "",
    style: HashTextStyle = HashTextStyle.BodyMedium,
    textAlign: TextAlign = TextAlign.Start,
    color: Color = Color.Unspecified
): PlainText = PlainText(id = id, style = style, alignment = textAlign, color = color, text = this)
