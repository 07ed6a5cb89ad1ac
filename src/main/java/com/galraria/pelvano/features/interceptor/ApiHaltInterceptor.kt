/*
 * Declares two suspending hooks, one taking a request and one a response, each returning a
 * nullable value of that same type.
 */
package com.galraria.pelvano.features.interceptor

import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.features.models.HashHttpResponse

interface ApiHaltInterceptor {
    suspend fun haltRequest(request: HashHttpRequest): HashHttpRequest?
    suspend fun haltResponse(response: HashHttpResponse): HashHttpResponse?
}
