package com.galraria.pelvano.foundation.components

import com.galraria.pelvano.foundation.events.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * A piece of a screen's model: it has an id, can be enabled or not, has a presence, and raises
 * events that whoever holds it collects from [events], or by collecting the component itself.
 */
interface Component : Flow<Event> {
    val id: String
    val index: Int
    val enabled: StateFlow<Boolean>
    val presence: StateFlow<Presence>
    val events: Flow<Event>

    fun setEnabled(enabled: Boolean)
    fun setPresence(presence: Presence)
    suspend fun raiseEvent(event: Event)
}
