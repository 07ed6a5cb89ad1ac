package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.events.Event
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class FormSpecialMap2Collector<T>(
    private val downstream: FlowCollector<Event>,
    private val form: Form,
    private val mapper: (Form, FieldsStateUpdate) -> Event
) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        val state = value as FormFieldsState
        // Only manual submission touches the button; AllFieldsPopulated enables it only with
        // allowEmptySubmission, other non-valid states disable it.
        if (form.formSubmission is FormSubmission.Manual) {
            form.submissionButton.isEnabled = when (state) {
                is FormFieldsState.AllFieldsValid -> true
                is FormFieldsState.AllFieldsPopulated -> {
                    (form.formSubmission as FormSubmission.Manual).allowEmptySubmission
                }

                else -> false
            }
        }
        // The button is set before mapping, so the event sees it.
        val event = mapper(form, FieldsStateUpdate(state, form))
        return downstream.emit(event)
    }
}
