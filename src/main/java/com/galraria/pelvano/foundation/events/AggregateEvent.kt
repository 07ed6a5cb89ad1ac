package com.galraria.pelvano.foundation.events

import kotlinx.serialization.Serializable

/**
 * Event is an interface, so serializing the list needs each subtype registered polymorphically.
 */
@Serializable
data class AggregateEvent(val events: List<Event>, val delayInMillis: Long = 0): Event

/**
 * Joins this event and [event] into one [AggregateEvent], raised in that order.
 */
fun Event.aggregate(event: Event): AggregateEvent = AggregateEvent(listOf(this, event))
