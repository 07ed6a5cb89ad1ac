package com.galraria.pelvano.foundation.events

/**
 * Stands for no event: a mapper returns it to swallow what it was given, and pages drop it before
 * anything collects their events.
 */
object EmptyEvent : Event
