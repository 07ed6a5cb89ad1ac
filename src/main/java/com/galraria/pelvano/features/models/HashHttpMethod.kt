package com.galraria.pelvano.features.models

import kotlinx.serialization.Serializable

/**
 * HTTP request methods; the names are the method tokens as written on the wire.
 */
@Serializable
enum class HashHttpMethod {
    GET, POST, PUT, DELETE, PATCH, HEAD, OPTIONS, TRACE, CONNECT
}
