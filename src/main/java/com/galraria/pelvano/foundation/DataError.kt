package com.galraria.pelvano.foundation

/**
 * Represents different types of errors that can occur in the data layer
 */
sealed class DataError {
    /**
     * Network-related errors
     */
    data class NetworkError(
        val message: String,
        val statusCode: Int? = null
    ) : DataError()

    /**
     * Input validation errors
     */
    data class ValidationError(
        val message: String,
        val field: String? = null
    ) : DataError()

    /**
     * Unexpected or unknown errors
     */
    data class UnknownError(
        val message: String
    ) : DataError()

    /**
     * Timeout specific errors
     */
    data class TimeoutError(
        val message: String = "Request timed out"
    ) : DataError()

    /**
     * Serialization/deserialization errors
     */
    data class SerializationError(
        val message: String
    ) : DataError()

    /**
     * The when is exhaustive over the sealed subclasses, so adding a subclass fails compilation
     * until it gets a branch. TimeoutError is the only case shown without a prefix.
     */
    fun toDisplayMessage(): String = when (this) {
        is NetworkError -> "Network error: $message"
        is ValidationError -> "Validation error: $message"
        is UnknownError -> "Unknown error: $message"
        is TimeoutError -> message
        is SerializationError -> "Data parsing error: $message"
    }
}
