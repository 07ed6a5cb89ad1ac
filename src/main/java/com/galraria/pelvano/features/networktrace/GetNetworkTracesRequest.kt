/*
 * Event requesting a page of traces; the defaults are page 0, 50 per page and BASIC level.
 */
package com.galraria.pelvano.features.networktrace

import com.galraria.pelvano.foundation.events.Event

data class GetNetworkTracesRequest(val page: Int = 0,
                                   val pageSize: Int = 50,
                                   val logLevel: Level = Level.BASIC) : Event
