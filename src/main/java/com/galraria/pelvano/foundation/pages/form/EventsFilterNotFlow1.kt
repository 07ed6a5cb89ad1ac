package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.events.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops EmptyEvent instances; each collect call collects upstream anew.
 */
class EventsFilterNotFlow1(private val upstream: Flow<Event>) : Flow<Event> {
    override suspend fun collect(collector: FlowCollector<Event>) {
        return upstream.collect(EventsFilterNotCollector(collector))
    }
}
