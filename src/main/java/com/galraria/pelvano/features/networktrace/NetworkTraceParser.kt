/*
 * Declares how a trace's text lines become a HashHttpResponse; implementations may return null.
 */
package com.galraria.pelvano.features.networktrace

import com.galraria.pelvano.features.models.HashHttpResponse

interface NetworkTraceParser {
    fun parseResponse(lines: List<String>): HashHttpResponse?
}
