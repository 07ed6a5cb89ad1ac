package com.galraria.pelvano.foundation.pages

import com.galraria.pelvano.foundation.components.BaseComponent
import com.galraria.pelvano.foundation.components.Presence
import com.galraria.pelvano.foundation.events.Event

/**
 * Base class to implement basic `Page` implementation.
 * Allows to pass a custom value `mapper` to transform the
 * nested events before raising them.
 * */
abstract class BasePage(
    id: String,
    override val extras: MutableMap<String, Any> = mutableMapOf(),
    val mapper: suspend Page.(event: Event) -> Event = { event -> event }
): BaseComponent(id = id, enabled = true, presence = Presence.Visible, index = 0), Page {
    // Only PageEvent instances go through mapper, with this page as receiver; every other event
    // reaches the base raiseEvent unchanged.
    override suspend fun raiseEvent(event: Event) = if(event is PageEvent) super.raiseEvent(mapper(event)) else super.raiseEvent(event)
}
