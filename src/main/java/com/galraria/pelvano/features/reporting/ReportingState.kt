/*
 * Groups four integer reporting status codes as compile-time constants in its companion.
 */
package com.galraria.pelvano.features.reporting

sealed class ReportingState {
    companion object {
        const val PROGRESS = 101
        const val FAILED = 102
        const val SUCCESS = 103
        const val SUCCESS_WITH_ERROR = 105
    }
}
