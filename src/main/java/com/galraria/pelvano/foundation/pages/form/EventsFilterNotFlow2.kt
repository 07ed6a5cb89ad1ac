package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.events.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * EmptyEvent values never reach the collector; other events keep upstream order.
 */
class EventsFilterNotFlow2(private val upstream: Flow<Event>) : Flow<Event> {
    override suspend fun collect(collector: FlowCollector<Event>) {
        return upstream.collect(EventsFilterNotCollector(collector))
    }
}
