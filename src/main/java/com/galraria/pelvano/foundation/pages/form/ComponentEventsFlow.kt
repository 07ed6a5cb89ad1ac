package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.events.Event
import kotlinx.coroutines.flow.Flow

/**
 * The component must itself be a Flow; its element type goes unchecked.
 */
@Suppress("UNCHECKED_CAST")
private suspend fun Component.componentEventsFlow(): Flow<Event> = this as Flow<Event>
