package com.galraria.pelvano.foundation

/**
 * Camera facing direction
 */
enum class CameraSelection {
    /**
     * With only two entries, a when over them needs no else branch.
     */
    Front,
    Back
}
