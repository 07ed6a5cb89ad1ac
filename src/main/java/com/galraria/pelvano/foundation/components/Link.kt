package com.galraria.pelvano.foundation.components

/**
 * Describes a link to use in textual content.
 */
class Link(
    val startIndex: Int,
    val endIndex: Int,
    val url: String
)
