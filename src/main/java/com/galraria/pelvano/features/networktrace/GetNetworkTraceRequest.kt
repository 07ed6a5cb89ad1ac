/*
 * Event requesting one network trace by id; the log level defaults to BASIC.
 */
package com.galraria.pelvano.features.networktrace

import com.galraria.pelvano.foundation.events.Event

data class GetNetworkTraceRequest(val traceId: String, val logLevel: Level = Level.BASIC) : Event
