package com.galraria.pelvano.foundation.events

/**
 * Marker interface for events that come from, or act on, the user interface.
 */
interface UserInterfaceEvent : Event
