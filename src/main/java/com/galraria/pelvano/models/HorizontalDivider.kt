/*
 * Divider component with a thickness defaulting to 1f; Float.thicknessHorizontalDivider builds one
 * using the receiver as thickness.
 */
package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.BaseComponent
import com.galraria.pelvano.foundation.components.Presence

class HorizontalDivider(
    id: String = "",
    presence: Presence = Presence.Visible,
    val thickness: Float = 1f,
): BaseComponent(id = id, presence = presence)
