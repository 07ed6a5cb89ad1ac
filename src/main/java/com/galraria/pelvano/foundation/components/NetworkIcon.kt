/*
 * Icon given by a url string, with its color unspecified by default.
 */
package com.galraria.pelvano.foundation.components

import androidx.compose.ui.graphics.Color

class NetworkIcon(
    color: Color = Color.Unspecified,
    val url: String
) : Icon(color)
