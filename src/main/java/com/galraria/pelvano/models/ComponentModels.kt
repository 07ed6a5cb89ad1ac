package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.Presence

/**
 * Receiver becomes the width and height stays 0f, so 8f.wideSpace() gives an 8-by-0 Space.
 */
fun Float.wideSpace(): Space = Space(width = this, height = 0f)
fun Float.tallSpace(): Space = Space(width = 0f, height = this)

fun Float.thicknessHorizontalDivider(
    id: String = "",
    presence: Presence = Presence.Visible
): HorizontalDivider = HorizontalDivider(id = id, presence = presence, thickness = this)

fun Float.thicknessVerticalDivider(
    id: String = "",
    presence: Presence = Presence.Visible
): VerticalDivider = VerticalDivider(id = id, presence = presence, thickness = this)
