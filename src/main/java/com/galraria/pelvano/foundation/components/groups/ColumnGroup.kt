package com.galraria.pelvano.foundation.components.groups

import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.Presence
import com.galraria.pelvano.models.Space

/**
 * Children stacked top to bottom, with [verticalArrangement] between each two.
 */
class ColumnGroup(
    id: String = "",
    presence: Presence = Presence.Visible,
    val verticalArrangement: Space = Space(),
    children: List<Component> = emptyList(),
) : ComponentGroup(id = id, presence = presence, children = children)
