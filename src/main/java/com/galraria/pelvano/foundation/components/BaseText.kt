package com.galraria.pelvano.foundation.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

/**
 * Base [Text]: a component with a style, alignment and color that may change after construction.
 */
abstract class BaseText(
    id: String = "",
    val modifier: Modifier = Modifier,
    override var style: HashTextStyle = HashTextStyle.BodyMedium,
    override var alignment: TextAlign = TextAlign.Start,
    override var color: Color = Color.Unspecified,
) : BaseComponent(id = id), Text
