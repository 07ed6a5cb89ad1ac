package com.galraria.pelvano.foundation.navigation

import com.galraria.pelvano.foundation.events.Event

/**
 * Follows the design where marker interfaces define event categories.
 * */
interface NavEvent : Event
