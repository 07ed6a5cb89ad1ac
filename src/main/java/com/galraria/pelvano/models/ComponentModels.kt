package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.Presence

/**
 * The value becomes the width and height stays 0f, so wideSpace(8f) gives an 8-by-0 Space.
 */
fun wideSpace(width: Float): Space = Space(width = width, height = 0f)
fun tallSpace(height: Float): Space = Space(width = 0f, height = height)

fun Float.thicknessHorizontalDivider(
    id: String = "",
    presence: Presence = Presence.Visible
): HorizontalDivider = HorizontalDivider(id = id, presence = presence, thickness = this)

fun Float.thicknessVerticalDivider(
    id: String = "",
    presence: Presence = Presence.Visible
): VerticalDivider = VerticalDivider(id = id, presence = presence, thickness = this)
