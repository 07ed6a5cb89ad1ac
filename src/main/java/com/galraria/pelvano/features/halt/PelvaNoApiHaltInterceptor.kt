package com.galraria.pelvano.features.halt

import com.galraria.pelvano.features.interceptor.ApiInterceptor
import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.foundation.core.ValueProvider
import com.galraria.pelvano.foundation.events.EventBus
import kotlinx.coroutines.flow.first

/**
 * Pauses API traffic until a ContinueRequestEvent, ContinueResponseEvent or AbortEvent arrives on
 * the event bus.
 */
class PelvaNoApiHaltInterceptor(private val enabledProvider: ValueProvider<Boolean>, private val eventBus: EventBus) : ApiInterceptor {

    override suspend fun haltRequest(request: HashHttpRequest): HashHttpRequest {

        // Checked on every call, so a changed provider value applies from the next request; when
        // disabled the request passes straight through.
        if(!enabledProvider.get()){
            println("PelvaNoApiHaltInterceptor: haltRequest called but feature is disabled")
            return request
        }

        // Announce the halt first; the wait below matches any AbortEvent, which ends the call with
        // an exception carrying its message.
        eventBus.raiseEvent(RequestHaltEvent(request))
        // Suspend until the user either continues or aborts the halted request.
        when(val event = eventBus.events.first { (it is ContinueRequestEvent) || it is AbortEvent }){
            // The request goes on as the user continued it, edited or not; a Continue for another
            // halted call releases this one too, as it was.
            is ContinueRequestEvent -> return if (event.request.id == request.id) event.request else request
            is AbortEvent -> throw Exception(event.message)
            else -> throw Exception("Internal Error! Unexpected Event: $event")
        }
    }

    override suspend fun haltResponse(response: HashHttpResponse): HashHttpResponse {


        if(!enabledProvider.get()){
            println("PelvaNoApiHaltInterceptor: haltResponse called but feature is disabled")
            return response
        }

        eventBus.raiseEvent(ResponseHaltEvent(response))
        // Suspend until the user either continues or aborts the halted response.
        when (val event = eventBus.events.first { it is ContinueResponseEvent || it is AbortEvent }) {
            is ContinueResponseEvent -> return if (event.response.httpRequest?.id == response.httpRequest?.id) event.response else response
            is AbortEvent            -> throw Exception(event.message)
            else                     -> throw Exception("Internal Error! Unexpected Event: $event")
        }
    }
}
