package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.BaseComponent
import com.galraria.pelvano.foundation.components.Text
import com.galraria.pelvano.foundation.events.Clicked
import com.galraria.pelvano.foundation.events.Event

/**
 * The mapper casts its component to TextLabel, so running it with another component throws
 * ClassCastException.
 */
class TextLabel(
    id: String = "",
    val text: Text,
    val onClick: (suspend TextLabel.(Clicked) -> Event?)? = null
) : BaseComponent(
    id = id,
    mapper = { component, event ->
        // Clicks go to the label's onClick; a missing handler or null result keeps the original event
        if (event is Clicked) {
            (component as TextLabel).onClick?.invoke(component, event) ?: event
        } else {
            event
        }
    }
)
