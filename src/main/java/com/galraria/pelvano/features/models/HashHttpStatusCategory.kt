/*
 * Five HTTP status classes, one per hundred-range; HashHttpStatus.category picks one per code.
 */
package com.galraria.pelvano.features.models

import kotlinx.serialization.Serializable

@Serializable
enum class HashHttpStatusCategory {
    INFORMATIONAL,   // 1xx
    SUCCESS,         // 2xx
    REDIRECTION,     // 3xx
    CLIENT_ERROR,    // 4xx
    SERVER_ERROR     // 5xx
}
