/*
 * Starts collecting the form's own event stream with a FormEventCollector. That collector writes
 * field updates into the given states and relays other events to the bus.
 */
package com.galraria.pelvano.foundation.pages.ui

import androidx.compose.runtime.MutableState
import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.events.EventBus
import com.galraria.pelvano.foundation.pages.form.Form
import com.galraria.pelvano.foundation.pages.form.FormFieldsState

internal suspend fun subscribeToFormEvents(
    form: Form,
    localEventsBus: EventBus,
    fieldsState: MutableState<FormFieldsState>,
    formFields: MutableState<List<Component>>
) {
    println("subscribing to form events of: $form ")
    // This call suspends until the form's flow completes or the coroutine is cancelled, so code
    // after it in the same coroutine waits that long.
    form.collect(
        FormEventCollector(
            form = form,
            localEventsBus = localEventsBus,
            fieldsState = fieldsState,
            formFields = formFields
        )
    )
}
