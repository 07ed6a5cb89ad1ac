/*
 * Exception carrying a validation category alongside its message, so callers can branch on the
 * kind of failure.
 */
package com.galraria.pelvano.network

/**
 * Exception thrown when file validation fails
 */
class FileValidationException(
    val validationType: ValidationType,
    message: String,
) : Exception(message) {
    enum class ValidationType {
        FILE_SIZE_EXCEEDED,
        FILE_TYPE_NOT_ALLOWED,
        FILE_EMPTY,
        FILE_CORRUPTED,
    }
}
