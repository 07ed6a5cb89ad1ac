package com.galraria.pelvano.foundation.components

import kotlinx.serialization.Serializable

/**
 * Used to display graphics, not icons or decorative.
 */
@Serializable
abstract class Image() : Drawable
