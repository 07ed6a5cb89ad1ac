/*
 * Logs each request and response at the ApiInterceptor hooks by collecting the formatter's output
 * and passing every emitted item to the logger. The object itself is returned unchanged.
 */
package com.galraria.pelvano.features.reporting

import com.galraria.pelvano.features.common.Logger
import com.galraria.pelvano.features.interceptor.ApiInterceptor
import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.features.networktrace.NetworkTraceFormatter

class NetworkLoggingInterceptor(
    private val formatter: NetworkTraceFormatter,
    private val logger: Logger
) : ApiInterceptor {
    override suspend fun haltRequest(request: HashHttpRequest): HashHttpRequest {
        // collect suspends until the formatter's stream completes, so all lines are logged before
        // the request moves on.
        formatter.formatRequest(request).collect {
            logger.log(it)
        }
        // The same instance is returned, so logging never alters the request.
        return request
    }

    override suspend fun haltResponse(response: HashHttpResponse): HashHttpResponse {
        formatter.formatResponse(response).collect {
            logger.log(it)
        }
        return response
    }
}
