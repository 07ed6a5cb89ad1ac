/*
 * Declares suspending hooks that take a request or a response and return the one to use instead.
 */
package com.galraria.pelvano.features.interceptor

import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.features.models.HashHttpResponse

interface ApiInterceptor {

    suspend fun haltRequest(request: HashHttpRequest): HashHttpRequest

    suspend fun haltResponse(response: HashHttpResponse): HashHttpResponse
}
