/*
 * Resumes a waiting haltRequest, which uses this request only when its id matches.
 */
package com.galraria.pelvano.features.halt

import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.features.reporting.PelvaNoEvent

data class ContinueRequestEvent(val request: HashHttpRequest,val edited: Boolean = false) : PelvaNoEvent
