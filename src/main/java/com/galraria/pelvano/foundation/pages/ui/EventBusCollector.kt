/*
 * Forwards each event that arrives from the local event bus into the form, and prints a log line
 * before and after the form handles it.
 */
package com.galraria.pelvano.foundation.pages.ui

import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.events.EventBus
import com.galraria.pelvano.foundation.pages.form.Form
import kotlinx.coroutines.flow.FlowCollector

internal class EventBusCollector(
    private val form: Form,
    private val localEventsBus: EventBus
) : FlowCollector<Event> {
    override suspend fun emit(event: Event) {
        println("received event: $event inside form: $form from eventBus: $localEventsBus")
        form.emit(event)
        // This line prints only after form.emit returns, so if emit throws, the event has no
        // "consumed" log.
        println("form: $form consumed event")
    }
}
