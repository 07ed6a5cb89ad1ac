package com.galraria.pelvano.foundation.events

import com.galraria.pelvano.foundation.components.Component

/**
 * Raised by a toggle when it is switched; value is its new state.
 */
data class ToggleStateChange(val value: Boolean, val sender: Component) : UserInterfaceEvent
