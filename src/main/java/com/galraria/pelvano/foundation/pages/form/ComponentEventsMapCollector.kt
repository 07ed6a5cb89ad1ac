package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.events.Event
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a collector so that each event goes through mapper, with the same form, before being
 * passed on.
 */
internal class ComponentEventsMapCollector(
    private val collector: FlowCollector<Event>,
    private val mapper: (Form, Event) -> Event,
    private val form: Form,
) : FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        collector.emit(mapper(form, value))
    }
}
