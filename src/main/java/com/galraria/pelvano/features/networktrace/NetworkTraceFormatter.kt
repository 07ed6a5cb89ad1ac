/*
 * Turns a captured request or response into a Flow of text lines, which a caller collects to show
 * or log it.
 */
package com.galraria.pelvano.features.networktrace

import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.features.models.HashHttpResponse
import kotlinx.coroutines.flow.Flow

interface NetworkTraceFormatter {

    fun formatResponse(response: HashHttpResponse): Flow<String>
    fun formatRequest(request: HashHttpRequest): Flow<String>
}
