/*
 * Defines the composition local for EventBus with a do-nothing default.
 */
package com.galraria.pelvano.ui.providers

import androidx.compose.runtime.staticCompositionLocalOf
import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.events.EventBus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

val LocalEventsBus = staticCompositionLocalOf<EventBus> {
    object : EventBus {
        override suspend fun raiseEvent(event: Event?) = Unit

        /**
         * Each read creates a new empty MutableSharedFlow, so collectors never receive anything,
         * and raiseEvent drops every event.
         */
        override val events: SharedFlow<Event>
            get() = MutableSharedFlow()
    }
}
