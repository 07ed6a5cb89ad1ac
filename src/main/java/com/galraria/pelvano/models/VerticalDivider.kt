/*
 * Component with a thickness defaulting to 1f and a presence defaulting to Visible, which is
 * passed on to BaseComponent.
 */
package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.BaseComponent
import com.galraria.pelvano.foundation.components.Presence

class VerticalDivider(
    id: String = "",
    presence: Presence = Presence.Visible,
    val thickness: Float = 1f
) : BaseComponent(id, presence = presence)
