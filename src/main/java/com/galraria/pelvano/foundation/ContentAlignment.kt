package com.galraria.pelvano.foundation

/**
 * Content alignment within its container
 */
enum class ContentAlignment {
    /**
     * Adding entries after SpaceBetween keeps the ordinals of the existing entries.
     */
    Start,
    Center,
    End,
    SpaceBetween
}
