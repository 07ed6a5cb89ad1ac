/*
 * Sorts the events a form emits. Submission and page errors are dropped. Field-state and
 * field-list updates are written into the Compose state holders. Every other event is raised again
 * on the local event bus. The subscriber passes in the state holders, so the UI that reads them
 * recomposes on each update.
 */
package com.galraria.pelvano.foundation.pages.ui

import androidx.compose.runtime.MutableState
import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.events.EventBus
import com.galraria.pelvano.foundation.pages.PageError
import com.galraria.pelvano.foundation.pages.form.FieldsStateUpdate
import com.galraria.pelvano.foundation.pages.form.FieldsUpdated
import com.galraria.pelvano.foundation.pages.form.Form
import com.galraria.pelvano.foundation.pages.form.FormFieldsState
import com.galraria.pelvano.foundation.pages.form.FormSubmission
import com.galraria.pelvano.foundation.pages.form.SubmissionError
import kotlinx.coroutines.flow.FlowCollector

internal class FormEventCollector(
    private val form: Form,
    private val localEventsBus: EventBus,
    private val fieldsState: MutableState<FormFieldsState>,
    private val formFields: MutableState<List<Component>>,
) : FlowCollector<Event> {
    override suspend fun emit(event: Event) {
        println("received form event: $event inside form: $form")
        // Each branch below returns early, so only events that fall through to else reach
        // raiseEvent.
        when (event) {
            is SubmissionError, is PageError -> return
            is FieldsStateUpdate -> {
                // The state is stored before any auto-submit, so the UI shows it even when
                // submission follows.
                fieldsState.value = event.payload
                // Submission happens only when every field is valid and the form submits
                // automatically. Otherwise the update is only stored.
                if (event.payload is FormFieldsState.AllFieldsValid && form.formSubmission is FormSubmission.Auto) {
                    form.submit()
                }
                return
            }

            is FieldsUpdated -> {
                formFields.value = event.payload
                return
            }

            else -> {}
        }
        localEventsBus.raiseEvent(event)
    }
}
