package com.galraria.pelvano.foundation.events

import kotlinx.coroutines.flow.SharedFlow

/**
 * The SDK-wide channel: repositories, interceptors and screens raise events here and collect
 * [events] to answer them.
 */
interface EventBus {
    suspend fun raiseEvent(event: Event?)

    val events: SharedFlow<Event>
}
