/*
 * Serializable Image subtype that names its image by an integer resource id.
 */
package com.galraria.pelvano.foundation.components

import kotlinx.serialization.Serializable

@Serializable
data class ResImage(val resId: Int): Image()
