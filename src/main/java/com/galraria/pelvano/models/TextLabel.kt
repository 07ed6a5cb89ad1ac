package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.BaseComponent
import com.galraria.pelvano.foundation.components.Text
import com.galraria.pelvano.foundation.events.Clicked
import com.galraria.pelvano.foundation.events.Event

/**
 * onEvent casts its receiver to TextLabel, so running it with another component as receiver throws
 * ClassCastException.
 */
class TextLabel(
    id: String = "",
    val text: Text,
    val onClick: (suspend TextLabel.(Clicked) -> Event?)? = null
) : BaseComponent(
    id = id,
    onEvent = { event ->
        // Clicks go to the label's onClick; a missing handler or null result keeps the original event
        if (event is Clicked) {
            (this as TextLabel).onClick?.invoke(this, event) ?: event
        } else {
            event
        }
    }
)
