/*
 * Declares five placement constants, with ordinals running from Top (0) to Center (4).
 */
package com.galraria.pelvano.foundation

/**
 * Relative position
 */
enum class Position {
    Top,
    Bottom,
    Start,
    End,
    Center
}
