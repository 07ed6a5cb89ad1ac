/*
 * Event answering a trace request with the parsed response, which may be null.
 */
package com.galraria.pelvano.features.networktrace

import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.foundation.events.Event

data class GetNetworkTraceResponse(val trace: HashHttpResponse?) : Event
