/*
 * Wraps an APICallStatus so it can be passed on as a NetworkEvent.
 */
package com.galraria.pelvano.foundation.events

data class APICallStatusEvent(val status: APICallStatus): NetworkEvent
