package com.galraria.pelvano.foundation.events

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * [EventBus] over a shared flow that replays the last [replay] events to new collectors. A null
 * event is dropped, and an [AggregateEvent] is raised as its events, one by one, in order, each
 * after its delay.
 */
class EventBusImpl(replay: Int) : EventBus {
    private val _events = MutableSharedFlow<Event>(replay = replay, extraBufferCapacity = 64)

    override val events: SharedFlow<Event> = _events.asSharedFlow()

    override suspend fun raiseEvent(event: Event?) {
        when (event) {
            null -> Unit
            is AggregateEvent -> event.events.forEach {
                delay(event.delayInMillis)
                raiseEvent(it)
            }
            else -> _events.emit(event)
        }
    }
}
