package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.events.Event
import kotlinx.coroutines.flow.FlowCollector

/**
 * Prints the stack trace, and emits or rethrows nothing.
 */
private suspend fun FlowCollector<Event>.fieldsStateUpdateErrorHandler(cause: Throwable) {
    print(cause.printStackTrace())
}
