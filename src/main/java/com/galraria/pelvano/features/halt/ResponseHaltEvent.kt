package com.galraria.pelvano.features.halt

import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.features.reporting.PelvaNoEvent

/**
 * Raised by haltResponse just before it suspends awaiting continue or abort.
 */
data class ResponseHaltEvent(val response: HashHttpResponse) : PelvaNoEvent
