package com.galraria.pelvano.features.halt.jsonviewer

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle

/**
 * Styles used in Json viewer
 */
data class JsonViewerStyles(
    /**
     * Colors used in [Integer] values
     */
    val intSpan: SpanStyle,
    /**
     * Colors used in [Boolean] values
     */
    val booleanSpan: SpanStyle,
    /**
     * Colors used in [Float] values
     */
    val floatSpan: SpanStyle,
    /**
     * Colors used in [String] values
     */
    val stringSpan: SpanStyle,
    /**
     * Colors used in URL string
     */
    val urlSpan: SpanStyle,
    /**
     * Colors used in null values
     */
    val nullSpan: SpanStyle,
    /**
     * Default style for unknown type of values
     */
    val unknownSpan: SpanStyle,
    /**
     * Color used for highlighted text
     */
    val highlightSpan: SpanStyle,
) {
    companion object {
        /**
         * Every read returns that same instance.
         */
        val default: JsonViewerStyles
            get() = defaultStyles

        /**
         * One shared instance built once. Ints and floats share one color, highlight has its own,
         * and every other span uses a single common color. Callers wanting different colors should
         * use copy() rather than rebuild every span.
         */
        private val defaultStyles = JsonViewerStyles(
            intSpan = SpanStyle(
                color = Color(0xFF778570),
            ),
            booleanSpan = SpanStyle(
                color = Color(0xFFB8836C),
            ),
            floatSpan = SpanStyle(
                color = Color(0xFF778570),
            ),
            stringSpan = SpanStyle(
                color = Color(0xFFB8836C),
            ),
            urlSpan = SpanStyle(
                color = Color(0xFFB8836C),
            ),
            nullSpan = SpanStyle(
                color = Color(0xFFB8836C),
            ),
            unknownSpan = SpanStyle(
                color = Color(0xFFB8836C),
            ),
            highlightSpan = SpanStyle(
                color = Color(0xFF719AB0),
            )
        )
    }
}
