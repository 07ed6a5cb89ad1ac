/*
 * Runs a list of ApiInterceptor hooks in sequence behind that same interface, passing each result
 * into the next.
 */
package com.galraria.pelvano.features.interceptor

import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.features.models.HashHttpResponse

class PelvaNoApiInterceptor(
    private val interceptors: List<ApiInterceptor>
)  :ApiInterceptor{
    override suspend fun haltRequest(request: HashHttpRequest): HashHttpRequest {
        var modifiedRequest = request
        // An empty list returns the input unchanged; with interceptors [A, B] the result is
        // B(A(request)).
        for (interceptor in interceptors) {
           modifiedRequest = interceptor.haltRequest(modifiedRequest)
        }
        return modifiedRequest
    }

    override suspend fun haltResponse(response: HashHttpResponse): HashHttpResponse {
        var modifiedResponse = response
        // Responses pass through in the same list order as requests, not reversed.
        for (interceptor in interceptors) {
            modifiedResponse = interceptor.haltResponse(modifiedResponse)
        }
        return modifiedResponse
    }
}
