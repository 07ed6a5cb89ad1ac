package com.galraria.pelvano.foundation.components

import com.galraria.pelvano.foundation.events.Clicked
import com.galraria.pelvano.foundation.events.Event

/**
 * Wraps a single body with a style; only Clicked events reach onClick.
 */
class Container(
    id: String = "",
    enabled: Boolean = true,
    presence: Presence = Presence.Visible,
    val style: ContainerStyle = ContainerStyle.defaultStyle,
    val body: Component,
    val onClick: (
        suspend (Container, Clicked) -> Event?
    )? = null
) : BaseComponent(
    id = id,
    enabled = enabled,
    presence = presence,
    // Clicks go to onClick; a null result or no handler passes the event on unchanged
    mapper = { item, event ->
        if (event is Clicked) (item as Container).onClick?.let {
            // The cast holds because this mapper is only ever installed by Container itself.
            it(item, event)
        } ?: event else event
    }
)
