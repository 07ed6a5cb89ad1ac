/*
 * The contract for text components: a Component with mutable style, alignment and color.
 */
package com.galraria.pelvano.foundation.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

interface Text: Component {
    var style: HashTextStyle
    var alignment: TextAlign
    var color: Color
}
