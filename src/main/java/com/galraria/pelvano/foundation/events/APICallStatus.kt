/*
 * Closed set of API call states; only Failed carries data, an error string.
 */
package com.galraria.pelvano.foundation.events

sealed class APICallStatus {
    data object InProgress : APICallStatus()

    data object Success : APICallStatus()

    data class Failed(val error: String) : APICallStatus()
}
