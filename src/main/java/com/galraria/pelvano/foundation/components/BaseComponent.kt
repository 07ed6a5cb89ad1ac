package com.galraria.pelvano.foundation.components

import com.galraria.pelvano.foundation.events.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Base [Component]. Every raised event first goes through [mapper], which may replace it, or drop
 * it by returning null; what is left is emitted on [events].
 */
open class BaseComponent(
    override val id: String,
    mapper: suspend (Component, Event) -> Event? = { _, event -> event },
    enabled: Boolean = true,
    presence: Presence = Presence.Visible,
    override val index: Int = 0,
) : Component {
    private val eventMapper = mapper
    private val _enabled = MutableStateFlow(enabled)
    private val _presence = MutableStateFlow(presence)

    override val enabled: StateFlow<Boolean> = _enabled
    override val presence: StateFlow<Presence> = _presence

    /** The events this component raised itself, after its mapper. */
    protected val eventsFlow = MutableSharedFlow<Event>(extraBufferCapacity = 64)

    /** Subclasses merge in the events of what they hold. */
    protected open fun eventsFlowBuilder(): Flow<Event> = eventsFlow

    override val events: Flow<Event> by lazy { eventsFlowBuilder() }

    override suspend fun collect(collector: FlowCollector<Event>) = events.collect(collector)

    override fun setEnabled(enabled: Boolean) {
        _enabled.value = enabled
    }

    override fun setPresence(presence: Presence) {
        _presence.value = presence
    }

    override suspend fun raiseEvent(event: Event) {
        eventMapper(this, event)?.let { eventsFlow.emit(it) }
    }
}
