package com.galraria.pelvano.foundation.components.groups

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.Presence
import com.galraria.pelvano.models.Space

/**
 * Children side by side, with [horizontalArrangement] between each two; [arrangeGroupChildren]
 * gives each child its modifier in the row (e.g. a weight).
 */
class RowGroup(
    id: String = "",
    presence: Presence = Presence.Visible,
    val horizontalArrangement: Space = Space(),
    val verticalAlignment: Alignment.Vertical = Alignment.Top,
    val horizontalArrangementType: Arrangement.Horizontal = Arrangement.Start,
    val arrangeGroupChildren: RowScope.(Component) -> Modifier = { Modifier },
    children: List<Component> = emptyList(),
) : ComponentGroup(id = id, presence = presence, children = children)
