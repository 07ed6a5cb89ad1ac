/*
 * Raised by haltRequest just before it suspends awaiting a continue or abort event.
 */
package com.galraria.pelvano.features.halt

import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.features.reporting.PelvaNoEvent

data class RequestHaltEvent(val request: HashHttpRequest) : PelvaNoEvent
