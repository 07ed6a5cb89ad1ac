package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.events.EmptyEvent
import com.galraria.pelvano.foundation.events.Event
import kotlinx.coroutines.flow.FlowCollector

internal class EventsFilterNotCollector internal constructor(private val collector: FlowCollector<Event>) :
    FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        // EmptyEvent values are dropped, and all others pass through unchanged and in order.
        if (value !is EmptyEvent) collector.emit(value)
    }
}
