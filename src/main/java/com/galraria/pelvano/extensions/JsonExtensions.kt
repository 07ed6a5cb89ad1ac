package com.galraria.pelvano.extensions

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Converts an object to JSON using kotlinx.serialization's Json encoder.
 */
internal fun Any.toJson(): String {
    // The serializer is picked for the static type Any, not the receiver's class.
    return Json.encodeToString(this)
}
