package com.galraria.pelvano.foundation.events

sealed class APICallStatus {
    data object InProgress : APICallStatus() {
        override fun toString(): String {
            return "InProgress"
        }
    }

    data object Success : APICallStatus() {
        override fun toString(): String {
            return "Success"
        }
    }

    /**
     * Only the failure case carries data, and the error is a plain string, not a Throwable.
     */
    data class Failed(val error: String) : APICallStatus()
}
