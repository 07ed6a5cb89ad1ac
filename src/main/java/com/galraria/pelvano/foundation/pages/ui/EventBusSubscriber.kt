/*
 * Collects the bus's event flow and hands each event to an EventBusCollector, which passes it into
 * the form.
 */
package com.galraria.pelvano.foundation.pages.ui

import com.galraria.pelvano.foundation.events.EventBus
import com.galraria.pelvano.foundation.pages.form.Form

internal suspend fun subscribeToEventBus(
    form: Form,
    localEventsBus: EventBus
) {
    println("subscribing to events bus inside form: $form")
    // collect suspends until the events flow completes or the calling coroutine is cancelled.
    localEventsBus.events.collect(
        EventBusCollector(
            form = form,
            localEventsBus = localEventsBus
        )
    )
}
