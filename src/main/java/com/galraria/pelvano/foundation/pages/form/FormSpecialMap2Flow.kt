package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.events.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each fields state into one mapped event, updating the form's submission button first.
 */
class FormSpecialMap2Flow(
    private val upstream: Flow<FormFieldsState>,
    private val form: Form,
    private val mapper: (Form, FieldsStateUpdate) -> Event
) : Flow<Event> {
    override suspend fun collect(collector: FlowCollector<Event>) {
        return upstream.collect(FormSpecialMap2Collector(collector, form, mapper))
    }
}
