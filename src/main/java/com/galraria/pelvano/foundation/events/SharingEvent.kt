package com.galraria.pelvano.foundation.events

/**
 * Marker interface for events the sharing wrapper hands to the platform sharer.
 */
interface SharingEvent : UserInterfaceEvent
