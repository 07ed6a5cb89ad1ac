/*
 * Exception that carries an HTTP-style status code and a coarse error category, with companion
 * factories that choose the category. fromStatusCode maps a received status code to a type, while
 * networkError and timeout build exceptions with fixed codes 0 and 408.
 */
package com.galraria.pelvano.network

class ApiException(
    val statusCode: Int,
    message: String,
    val errorType: ErrorType = ErrorType.UNKNOWN,
    cause: Throwable? = null
) : Exception(message, cause) {
    
    enum class ErrorType {
        NETWORK_ERROR,
        TIMEOUT,
        UNAUTHORIZED,
        FORBIDDEN,
        NOT_FOUND,
        VALIDATION_ERROR,
        SERVER_ERROR,
        FILE_SIZE_EXCEEDED,
        FILE_TYPE_NOT_ALLOWED,
        UNKNOWN
    }
    
    companion object {
        fun fromStatusCode(
            statusCode: Int,
            message: String,
            cause: Throwable? = null
        ): ApiException {
            // Only the listed codes get specific types, and any 5xx becomes SERVER_ERROR.
            // Everything else, including 400 and 408, falls to UNKNOWN, so a 408 passed through
            // here is not TIMEOUT.
            val errorType = when (statusCode) {
                401 -> ErrorType.UNAUTHORIZED
                403 -> ErrorType.FORBIDDEN
                404 -> ErrorType.NOT_FOUND
                413 -> ErrorType.FILE_SIZE_EXCEEDED
                415 -> ErrorType.FILE_TYPE_NOT_ALLOWED
                422 -> ErrorType.VALIDATION_ERROR
                in 500..599 -> ErrorType.SERVER_ERROR
                else -> ErrorType.UNKNOWN
            }
            return ApiException(statusCode, message, errorType, cause)
        }
        
        /**
         * Uses status code 0, outside the HTTP range, together with NETWORK_ERROR.
         */
        fun networkError(message: String, cause: Throwable? = null): ApiException {
            return ApiException(
                statusCode = 0,
                message = message,
                errorType = ErrorType.NETWORK_ERROR,
                cause = cause
            )
        }
        
        fun timeout(message: String, cause: Throwable? = null): ApiException {
            return ApiException(
                statusCode = 408,
                message = message,
                errorType = ErrorType.TIMEOUT,
                cause = cause
            )
        }
    }
}
