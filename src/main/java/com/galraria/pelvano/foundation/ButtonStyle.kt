/*
 * Declares three fixed style constants, ordered Primary, Secondary, Tertiary by ordinal.
 */
package com.galraria.pelvano.foundation

/**
 * Button styles
 */
enum class ButtonStyle {
    Primary,
    Secondary,
    Tertiary
}
