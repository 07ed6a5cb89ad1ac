/*
 * Holds a text and its links together with the usual text styling fields, so the links can be
 * drawn apart from the rest.
 */
package com.galraria.pelvano.foundation.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

/**
 * Text whose links are drawn apart from the rest of it.
 */
class AnnotatedText(
    id: String = "",
    modifier: Modifier = Modifier,
    style: HashTextStyle = HashTextStyle.BodyMedium,
    alignment: TextAlign = TextAlign.Start,
    color: Color = Color.Unspecified,
    text: TextWithLinks
) : BaseText(id = id, modifier = modifier, style = style, alignment = alignment, color = color) {
    /**
     * The constructor's text is kept as given, with the link ranges unchecked.
     */
    val textWithLink: TextWithLinks = text
}
