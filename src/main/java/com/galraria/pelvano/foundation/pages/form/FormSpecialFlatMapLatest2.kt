package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.events.Event
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapMerge

class FormSpecialFlatMapLatest2(
    private val mapper: (Form, FieldsStateUpdate) -> Event,
    private val form: Form
) : suspend (FlowCollector<Event>, List<Component>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Event>, fields: List<Component>) {
        // Each field's event flow is collected concurrently, up to flatMapMerge's default limit,
        // so events from different fields interleave in arrival order.
        return collector.emitAll(
            componentEventsMap(
                fields.asFlow().flatMapMerge(transform = componentEvents()),
                mapper,
                form
            )
        )
    }
}
