/*
 * Serializable Image subtype that holds only a URL string and compares by it.
 */
package com.galraria.pelvano.foundation.components

import kotlinx.serialization.Serializable

@Serializable
data class NetworkImage(val url: String): Image()
