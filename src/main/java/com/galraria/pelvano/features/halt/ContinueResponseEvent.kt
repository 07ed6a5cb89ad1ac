/*
 * Resumes a waiting haltResponse, which uses this response only when request ids match.
 */
package com.galraria.pelvano.features.halt

import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.features.reporting.PelvaNoEvent

data class ContinueResponseEvent(val response: HashHttpResponse,val edited: Boolean = false) : PelvaNoEvent
