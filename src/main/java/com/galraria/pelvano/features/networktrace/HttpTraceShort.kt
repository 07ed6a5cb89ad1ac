package com.galraria.pelvano.features.networktrace

import com.galraria.pelvano.features.models.HashHttpMethod
import com.galraria.pelvano.features.models.HashHttpStatus
import com.galraria.pelvano.foundation.components.BaseComponent
import com.galraria.pelvano.foundation.events.Clicked
import com.galraria.pelvano.foundation.events.Event

/**
 * Component showing a short HTTP trace entry.
 */
class HttpTraceShort (
    id: String,
    val url: String,
    val method: HashHttpMethod? = null,
    var status: HashHttpStatus? = null,
    var timestamp: Long? = null,
    val onClick: (suspend (HttpTraceShort, Clicked) -> Event?)? = null
) : BaseComponent(id, { component, event ->
    // Clicks go to onClick; a null result keeps the original event
    if (event is Clicked) {
        (component as HttpTraceShort).onClick?.invoke(component, event) ?: event
    } else {
        // Every event other than a click passes through unchanged, so this component never
        // swallows or replaces other events.
        event
    }
}) {
}
