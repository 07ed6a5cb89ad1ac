/*
 * Event that carries the picked date as a Long value.
 */
package com.galraria.pelvano.foundation.events

data class DatePickedEvent(val date: Long) : Event
