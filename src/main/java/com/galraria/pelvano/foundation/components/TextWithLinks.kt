package com.galraria.pelvano.foundation.components

/**
 * A text and the [Link]s that cover parts of it, in ascending order.
 */
data class TextWithLinks(
    val text: String,
    val links: List<Link> = emptyList()
)
