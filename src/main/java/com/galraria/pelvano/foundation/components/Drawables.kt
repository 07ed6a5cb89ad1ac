/*
 * Extensions that wrap an ImageVector or a DrawableResource as an icon, with color left
 * unspecified unless given.
 */
package com.galraria.pelvano.foundation.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi

fun ImageVector.asIcon(color: Color = Color.Unspecified) =
    VectorIcon(color = color, vector = this)

/**
 * The opt-in is required because DrawableResource belongs to the experimental resources API.
 */
@OptIn(ExperimentalResourceApi::class)
fun DrawableResource.asIcon(color: Color = Color.Unspecified) =
    ResIcon(color = color, resId = this)
