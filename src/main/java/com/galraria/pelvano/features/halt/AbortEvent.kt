/*
 * Carries a message as a PelvaNoEvent, with data-class value equality.
 */
package com.galraria.pelvano.features.halt

import com.galraria.pelvano.features.reporting.PelvaNoEvent

data class AbortEvent(val message: String) : PelvaNoEvent
