/*
 * Declares a serializable bottom-sheet route whose single string field, temp, has a default value.
 */
package com.galraria.pelvano.navigation

import com.galraria.pelvano.foundation.navigation.BottomSheetRoute

import kotlinx.serialization.Serializable

@Serializable
data class DebugMenuRoute(
    val temp: String = ""
) : BottomSheetRoute
