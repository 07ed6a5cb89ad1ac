package com.galraria.pelvano.foundation.components

import com.galraria.pelvano.foundation.events.Event

/**
 * Common interface for InputField events.
 */
sealed interface InputFieldEvent : Event
