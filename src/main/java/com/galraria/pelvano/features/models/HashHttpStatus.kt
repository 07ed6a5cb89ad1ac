/*
 * Models an HTTP status as a numeric code paired with a reason phrase, serializable through
 * kotlinx.serialization. The category getter sorts the code by hundred-range into
 * HashHttpStatusCategory, and isSuccessful, isRedirection and isError all compare against that
 * category, so each call recomputes it and no state is cached. For example, code 0 falls into
 * SERVER_ERROR and therefore isError() returns true. The companion exposes shared instances for
 * common codes, which fromCode hands back before it builds any new object.
 */
package com.galraria.pelvano.features.models

import kotlinx.serialization.Serializable

/**
 * HTTP status code with its reason phrase
 */
@Serializable
data class HashHttpStatus(
    val code: Int,
    val message: String
) {
    /**
     * Get status category; codes outside 100..599 count as server errors
     */
    val category: HashHttpStatusCategory get() = when (code) {
        in 100..199 -> HashHttpStatusCategory.INFORMATIONAL
        in 200..299 -> HashHttpStatusCategory.SUCCESS
        in 300..399 -> HashHttpStatusCategory.REDIRECTION
        in 400..499 -> HashHttpStatusCategory.CLIENT_ERROR
        in 500..599 -> HashHttpStatusCategory.SERVER_ERROR
        else -> HashHttpStatusCategory.SERVER_ERROR
    }

    /**
     * Check if request was successful
     */
    fun isSuccessful(): Boolean = category == HashHttpStatusCategory.SUCCESS

    /**
     * Check if request was a redirection
     */
    fun isRedirection(): Boolean = category == HashHttpStatusCategory.REDIRECTION

    /**
     * Check if request failed (client or server error)
     */
    fun isError(): Boolean = category == HashHttpStatusCategory.CLIENT_ERROR ||
                             category == HashHttpStatusCategory.SERVER_ERROR

    /**
     * Because this is a data class, equality is by value, so HashHttpStatus(200, "OK") equals OK
     * even when it is a separate instance.
     */
    companion object {
        // Common status codes
        val OK = HashHttpStatus(200, "OK")
        val CREATED = HashHttpStatus(201, "Created")
        val ACCEPTED = HashHttpStatus(202, "Accepted")
        val NO_CONTENT = HashHttpStatus(204, "No Content")
        val MOVED_PERMANENTLY = HashHttpStatus(301, "Moved Permanently")
        val FOUND = HashHttpStatus(302, "Found")
        val NOT_MODIFIED = HashHttpStatus(304, "Not Modified")
        val BAD_REQUEST = HashHttpStatus(400, "Bad Request")
        val UNAUTHORIZED = HashHttpStatus(401, "Unauthorized")
        val FORBIDDEN = HashHttpStatus(403, "Forbidden")
        val NOT_FOUND = HashHttpStatus(404, "Not Found")
        val METHOD_NOT_ALLOWED = HashHttpStatus(405, "Method Not Allowed")
        val CONFLICT = HashHttpStatus(409, "Conflict")
        val UNPROCESSABLE_ENTITY = HashHttpStatus(422, "Unprocessable Entity")
        val TOO_MANY_REQUESTS = HashHttpStatus(429, "Too Many Requests")
        val INTERNAL_SERVER_ERROR = HashHttpStatus(500, "Internal Server Error")
        val BAD_GATEWAY = HashHttpStatus(502, "Bad Gateway")
        val SERVICE_UNAVAILABLE = HashHttpStatus(503, "Service Unavailable")
        /**
         * No 1xx constant exists here, so informational codes only arise from the constructor or
         * from the fallback in fromCode.
         */
        val GATEWAY_TIMEOUT = HashHttpStatus(504, "Gateway Timeout")

        /**
         * Create status from code
         */
        fun fromCode(code: Int): HashHttpStatus {
            // For example, fromCode(404) returns the shared NOT_FOUND instance, while
            // fromCode(418) builds HashHttpStatus(418, "Unknown Status"), whose category is
            // CLIENT_ERROR. Listed-range codes without a constant, such as 203, also take the
            // fallback, so their message is generic.
            return when (code) {
                200 -> OK
                201 -> CREATED
                202 -> ACCEPTED
                204 -> NO_CONTENT
                301 -> MOVED_PERMANENTLY
                302 -> FOUND
                304 -> NOT_MODIFIED
                400 -> BAD_REQUEST
                401 -> UNAUTHORIZED
                403 -> FORBIDDEN
                404 -> NOT_FOUND
                405 -> METHOD_NOT_ALLOWED
                409 -> CONFLICT
                422 -> UNPROCESSABLE_ENTITY
                429 -> TOO_MANY_REQUESTS
                500 -> INTERNAL_SERVER_ERROR
                502 -> BAD_GATEWAY
                503 -> SERVICE_UNAVAILABLE
                504 -> GATEWAY_TIMEOUT
                else -> HashHttpStatus(code, "Unknown Status")
            }
        }
    }
}
