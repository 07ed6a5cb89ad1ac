/*
 * Row component pairing an icon with a label, adapting its optional typed mapper to
 * BaseComponent's generic mapper.
 */
package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.BaseComponent
import com.galraria.pelvano.foundation.components.Icon
import com.galraria.pelvano.foundation.components.Presence
import com.galraria.pelvano.foundation.components.Text
import com.galraria.pelvano.foundation.events.Event

/**
 * The wrapper casts the component back to IconLabelNavRow and returns the original event when the
 * mapper is null or yields null.
 */
class IconLabelNavRow(
    id: String = "",
    val icon: Icon,
    val label: Text,
    enabled: Boolean = true,
    presence: Presence = Presence.Visible,
    mapper: (suspend (IconLabelNavRow, Event) -> Event?)? = null
) : BaseComponent(
    id = id,
    enabled = enabled,
    presence = presence,
    mapper = { component, event ->
        mapper?.invoke(component as IconLabelNavRow, event) ?: event
    }
)
