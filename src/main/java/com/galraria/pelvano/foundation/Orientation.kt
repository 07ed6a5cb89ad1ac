/*
 * Declares two axis constants: Horizontal has ordinal 0 and Vertical has ordinal 1.
 */
package com.galraria.pelvano.foundation

/**
 * Layout orientation
 */
enum class Orientation {
    Horizontal,
    Vertical
}
