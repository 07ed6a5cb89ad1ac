package com.galraria.pelvano.extensions

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Converts an object to JSON using kotlinx.serialization's Json encoder.
 */
internal inline fun <reified T> T.toJson(): String {
    // The serializer is picked for the receiver's static type, which must be @Serializable.
    return Json.encodeToString(this)
}
