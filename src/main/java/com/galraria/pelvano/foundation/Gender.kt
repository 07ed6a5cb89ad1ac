/*
 * Declares two constants: Male has ordinal 0 and Female has ordinal 1.
 */
package com.galraria.pelvano.foundation

/**
 * Gender
 */
enum class Gender {
    Male,
    Female
}
