package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.events.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow where each collect re-collects source and maps every event against the same form.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
private class ComponentEventsMapFlow(
    private val source: Flow<Event>,
    private val mapper: (Form, Event) -> Event,
    private val form: Form
) : Flow<Event> {
    override suspend fun collect(collector: FlowCollector<Event>) {
        source.collect(ComponentEventsMapCollector(collector, mapper, form))
    }
}
