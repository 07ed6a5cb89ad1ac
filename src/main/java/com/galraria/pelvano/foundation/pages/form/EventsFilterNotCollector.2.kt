package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.events.EmptyEvent
import kotlinx.coroutines.flow.FlowCollector

class EventsFilterNotCollector<in T>(private val downstream: FlowCollector<T>) :
    FlowCollector<T> {
    /**
     * Any EmptyEvent, subtypes included, is dropped; other values pass unchanged.
     */
    override suspend fun emit(value: T) {
        if (value !is EmptyEvent) {
            downstream.emit(value)
        }
    }
}
