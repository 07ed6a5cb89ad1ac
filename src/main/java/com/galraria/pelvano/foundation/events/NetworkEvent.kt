package com.galraria.pelvano.foundation.events

/**
 * Marker interface for network events.
 */
interface NetworkEvent : Event
