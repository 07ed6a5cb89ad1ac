package com.galraria.pelvano.foundation

/**
 * Image output format option
 */
enum class ImageOutputOption {
    /**
     * These names are uppercase, and valueOf needs an exact-case match.
     */
    JPEG,
    BASE64
}
